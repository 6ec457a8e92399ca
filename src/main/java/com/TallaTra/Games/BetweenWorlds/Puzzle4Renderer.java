/*
 * Runs a fingerprint-code puzzle in which twelve tinted print sprites sit in a row. The side
 * buttons and the first three prints rearrange the row, and a scan checks whether the first three
 * slots hold the sprites created as numbers 2, 6 and 10. initScene builds every sprite and resets
 * all flags, updateLogic is a per-frame state machine that reads presses and advances the scan
 * bar, panel cover and end animation, and draw paints the current layers. Each rearranging method
 * permutes the thumbPrints array and then calls resetPositions, so a sprite's slot index decides
 * both where it sits and what pressing it does. A failed scan rebuilds the whole scene through
 * initScene, and a passed one plays the ending and starts PuzzleSolvedActivity.
 */
package com.TallaTra.Games.BetweenWorlds;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Puzzle4Renderer extends AbstractScene2DRenderer
        implements GLSurfaceView.Renderer {

    /**
     * Left edge of slot 0, at 17% of the screen width; resetPositions recomputes it.
     */
    int startPosition;
    Sprite2DSound soundPool;
    /**
     * Sound ids returned by soundPool.load and passed back to play.
     */
    public int pressButtonS, blipS, badBuzzerS, dingS, endSeqS, scanS;

    Sprite2DTexture thumbPrintsT[], controlT, controlBackT, panelCoverT, endSequenceT, scanRingT, scanBarT,
            statusTextT, accessTextT, clearButtonT;
    Sprite2D thumbPrints[];
    Sprite2D control, controlBack, rightButton, leftButton, scanRing, scanBar, statusText, accessText, panelCover,
            endSequence;

    Random generator = new Random();

    /**
     * Uptime timestamps in milliseconds. buttonDelay limits every button press, the scan start and
     * the post-scan reset to one per 500 ms, and secretDelay does the same for the hidden swap.
     */
    long buttonDelay, secretDelay;
    /**
     * pressed1 to pressed3 record which of the first three slots was pressed since the last reset.
     * scanning, barGoingDown and barGoingUp track the scan bar's two passes, accessDenied and
     * accessGranted hold the scan result, and rollEnding switches draw over to the end animation.
     */
    boolean pressed1, pressed2, pressed3, scanning, barGoingDown, barGoingUp, accessDenied, accessGranted, rollEnding;

    public Puzzle4Renderer(Context context)
    {
        ctx = context;
    }

    /**
     * Called to build the scene, and called again by updateLogic after a denied scan, so it
     * recreates the sound pool and all textures and sprites, and puts the state, every flag and
     * both timers back to their starting values.
     */
    @Override
    public void initScene(GL10 gl) {
        setBackgroundColor(0f, 0f, 0f, 1f);

        GAME_STATE = STATE_GAME_READY;

        // Create sound stuff and load sounds
        soundPool = new Sprite2DSound(ctx, 2);
        pressButtonS = soundPool.load(R.raw.button_press);
        blipS = soundPool.load(R.raw.blip);
        badBuzzerS = soundPool.load(R.raw.bad_buzzer);
        dingS = soundPool.load(R.raw.ding);
        endSeqS = soundPool.load(R.raw.puzzle5_end);
        scanS = soundPool.load(R.raw.scan_running);

        // Load the panel cover
        panelCoverT=new Sprite2DTexture(ctx, gl, R.drawable.panel_cover_256x512_1, 256, 512, 1);
        panelCover=new Sprite2D(ctx, gl, SCREEN_W, SCREEN_H, panelCoverT);
        // The cover starts one screen height away at y SCREEN_H and slides to 0 once access is
        // granted.
        panelCover.setPosition(0, SCREEN_H);

        // Load the end sequence stuff.
        endSequenceT=new Sprite2DTexture(ctx, gl, R.drawable.end_sequence_64x128_16_8b, 64, 128, 8);
        endSequence=new Sprite2D(ctx, gl, SCREEN_W, SCREEN_H, endSequenceT);

        // Load the control image
        controlT=new Sprite2DTexture(ctx, gl, R.drawable.control_back_glow_512x218_1, 512, 218, 1);
        control= new Sprite2D(ctx, gl, SCREEN_W, (int)(SCREEN_W*0.5f), controlT);

        // Load the controlBack
        controlBackT=new Sprite2DTexture(ctx, gl, R.drawable.control_back_black_16x16_1, 16, 16, 1);
        controlBack= new Sprite2D(ctx, gl, SCREEN_W, (int)(SCREEN_W*0.5f), controlBackT);

        // Load the ring
        scanRingT=new Sprite2DTexture(ctx, gl, R.drawable.scan_ring_256x434_1, 256, 512, 1);
        // Half the screen wide and twice that tall, centred horizontally; it stays red until the
        // first resetPositions recolours it.
        scanRing=new Sprite2D(ctx, gl, (int)(SCREEN_W*0.5f), (int)(SCREEN_W*0.5f*2), scanRingT);
        scanRing.setPosition((int) (SCREEN_W*0.5f-scanRing.width*0.5f),
                (int) (SCREEN_H*0.5f-scanRing.height*0.4f) );
        scanRing.setColor(1, 0, 0, 1);

        // Load the scan bar
        scanBarT=new Sprite2DTexture(ctx, gl, R.drawable.scan_line_512x64_1, 512, 64, 1);
        scanBar=new Sprite2D(ctx, gl, SCREEN_W, SCREEN_W/4, scanBarT);
        // Parks the bar past SCREEN_H by its own height; the upward pass of a scan stops at this
        // same y and then checks the result.
        scanBar.setPosition(0, SCREEN_H+scanBar.height);

        // Load status text
        statusTextT=new Sprite2DTexture(ctx, gl, R.drawable.status_text_128x32_3_1, 128, 32, 1);
        statusText=new Sprite2D(ctx, gl, (int)(SCREEN_W*.5f), (int)(SCREEN_W*.5f/4), statusTextT);
        statusText.setPosition(0, (int) (SCREEN_H-statusText.height-SCREEN_H*.05f));

        // Load access text
        accessTextT=new Sprite2DTexture(ctx, gl, R.drawable.status_access_text_256x32_2_1, 256, 32, 1);
        accessText=new Sprite2D(ctx, gl, (int)(SCREEN_W*.75f), (int)(SCREEN_W*.75f/8), accessTextT);
        accessText.setPosition((int) (SCREEN_W*0.5f-accessText.width*0.5f),
                (int) (SCREEN_H*.5f-accessText.height*0.5f));

        // Load all the thumbprint receptacles
        thumbPrintsT=new Sprite2DTexture[13];
        thumbPrintsT[0] =new Sprite2DTexture(ctx, gl, R.drawable.red_loop_128x193_1, 128, 256, 1);
        thumbPrintsT[1] =new Sprite2DTexture(ctx, gl, R.drawable.red_tented_arch_128x193_1, 128, 256, 1);
        thumbPrintsT[2] =new Sprite2DTexture(ctx, gl, R.drawable.red_arch_128x193_1, 128, 256, 1);
        thumbPrintsT[3] =new Sprite2DTexture(ctx, gl, R.drawable.red_whorl_128x193_1, 128, 256, 1);
        thumbPrintsT[4] =new Sprite2DTexture(ctx, gl, R.drawable.yellow_loop_128x193_1, 128, 256, 1);
        thumbPrintsT[5] =new Sprite2DTexture(ctx, gl, R.drawable.yellow_tented_arch_128x193_1, 128, 256, 1);
        thumbPrintsT[6] =new Sprite2DTexture(ctx, gl, R.drawable.yellow_arch_128x193_1, 128, 256, 1);
        thumbPrintsT[7] =new Sprite2DTexture(ctx, gl, R.drawable.yellow_whorl_128x193_1, 128, 256, 1);
        thumbPrintsT[8] =new Sprite2DTexture(ctx, gl, R.drawable.blue_loop_128x193_1, 128, 256, 1);
        thumbPrintsT[9] =new Sprite2DTexture(ctx, gl, R.drawable.blue_tented_arch_128x193_1, 128, 256, 1);
        thumbPrintsT[10] =new Sprite2DTexture(ctx, gl, R.drawable.blue_arch_128x193_1, 128, 256, 1);
        thumbPrintsT[11] =new Sprite2DTexture(ctx, gl, R.drawable.blue_whorl_128x193_1, 128, 256, 1);
        thumbPrintsT[12] =new Sprite2DTexture(ctx, gl, R.drawable.white_arch_128x193_1, 128, 256, 1);

        // Only the first twelve textures get sprites. ID keeps each sprite's creation index so
        // that checkState can tell which print ended up in a slot after rearranging.
        thumbPrints = new Sprite2D[12];
        startPosition=(int) (SCREEN_W*.17f);
        for(int i=0; i<thumbPrints.length; i++)
        {
            thumbPrints[i]=new Sprite2D(ctx, gl, (int)(SCREEN_W*.2f), (int)(SCREEN_W*.2f*2), thumbPrintsT[i]);
            // Slot i's x is startPosition + i*(width + 2.5% of screen width). On a 480 px wide
            // screen that is 81 + i*(96 + 12), so slot 2 sits at 297 and slots from 4 on start
            // past the right edge.
            thumbPrints[i].setPosition(startPosition + thumbPrints[i].width * i +
                    (int)(SCREEN_W*.025f * i), (int)(SCREEN_H*.002f));
            thumbPrints[i].ID=i;
            // Tints by creation index: 0 to 3 red, 4 to 7 green and 8 to 11 blue; the tint travels
            // with the sprite when the array is rearranged.
            if(0<=i&&i<=3) thumbPrints[i].setColor(1, 0, 0, 1);
            if(4<=i&&i<=7) thumbPrints[i].setColor(0, 1, 0, 1);
            if(8<=i&&i<=11) thumbPrints[i].setColor(0, 0, 1, 1);
        }

        // Load the clear button
        clearButtonT=new Sprite2DTexture(ctx, gl, R.drawable.clear_button_16x16_1, 16, 16, 1);
        // Both side buttons are 13% of the control's width and its full height, and they are
        // pinned to the left and right screen edges.
        leftButton=new Sprite2D(ctx, gl, (int) (control.width*.13f), control.height, clearButtonT);
        leftButton.setPosition(0, 0);

        rightButton=new Sprite2D(ctx, gl, (int) (control.width*.13f), control.height, clearButtonT);
        rightButton.setPosition(SCREEN_W-rightButton.width, 0);

        // Starting both timers now makes every input wait 500 ms after the scene is built or
        // rebuilt.
        buttonDelay = SystemClock.uptimeMillis();
        secretDelay = SystemClock.uptimeMillis();

        pressed1=false;
        pressed2=false;
        pressed3=false;

        // Initialize booleans
        accessDenied=false;
        accessGranted=false;
        scanning=false;
        barGoingDown=false;
        barGoingUp=false;
        rollEnding=false;
    }

    /**
     * Called once per frame. Explicit cases match first whatever their order, so default is the
     * running game loop, reached for STATE_GAME_RUNNING and any other state not listed.
     */
    @Override
    public void updateLogic(GL10 gl) {
        switch(GAME_STATE)
        {
            case STATE_GAME_READY:
                // Initializing wait
                GAME_STATE=STATE_GAME_RUNNING;
                break;
            default:
                // Main game loop
                if(leftButton.pressed() && (SystemClock.uptimeMillis()-buttonDelay)>500)
                {
                    soundPool.play(pressButtonS, 0);
                    shiftLeft();
                    buttonDelay = SystemClock.uptimeMillis();
                }
                if(rightButton.pressed() && (SystemClock.uptimeMillis()-buttonDelay)>500)
                {
                    soundPool.play(pressButtonS, 0);
                    shiftRight();
                    buttonDelay = SystemClock.uptimeMillis();
                }
                // Slot 0 swaps neighbours, slot 1 swaps across each triple, and slot 2 does both.
                // Each one sets its flag so that a second touch within the window triggers the
                // hidden swap below.
                if(thumbPrints[0].pressed()&&(SystemClock.uptimeMillis()-buttonDelay)>500)
                {
                    soundPool.play(blipS, 0);
                    shuffle1();
                    pressed1=true;
                    buttonDelay = SystemClock.uptimeMillis();
                }
                if(thumbPrints[1].pressed() && (SystemClock.uptimeMillis()-buttonDelay)>500)
                {
                    soundPool.play(blipS, 0);
                    shuffle2();
                    pressed2=true;
                    buttonDelay = SystemClock.uptimeMillis();
                }
                if(thumbPrints[2].pressed() && (SystemClock.uptimeMillis()-buttonDelay)>500)
                {
                    soundPool.play(blipS, 0);
                    shuffle1();
                    shuffle2();
                    pressed3=true;
                    buttonDelay = SystemClock.uptimeMillis();
                }
                // Once 500 ms have passed since both the last press and the last hidden swap, with
                // no scan running, the status text turns white and the pressed flags clear, which
                // closes the window for the hidden swap; while either timer is fresh the text
                // shows red.
                if (!scanning && (SystemClock.uptimeMillis()-buttonDelay)>500 &&
                    (SystemClock.uptimeMillis()-secretDelay)>500)
                {
                    statusText.setColor(1, 1, 1, 1);
                    // Reset booleans
                    pressed1=false;
                    pressed2=false;
                    pressed3=false;
                    // After a denied result this rebuilds the scene. checkState reset buttonDelay,
                    // so the denial message stays up for 500 ms first.
                    if (accessDenied && (SystemClock.uptimeMillis()-buttonDelay)>500)
                    {
                        initScene(gl);
                    }
                } else {
                    statusText.setColor(1, 0, 0, 1);
                }

                // Touching another of the first three slots while an earlier slot's flag is still
                // set, for example slot 0 and then slot 1 within 500 ms, runs shuffle4. Because
                // buttonDelay is still fresh, that second touch does not run its own shuffle.
                if( ((pressed1 && (thumbPrints[2].pressed() || thumbPrints[1].pressed())) ||
                        (pressed2 && (thumbPrints[2].pressed() || thumbPrints[0].pressed())) ||
                        (pressed3 && (thumbPrints[0].pressed() || thumbPrints[1].pressed()))
                        ) && (SystemClock.uptimeMillis()-secretDelay)>500)
                {
                    soundPool.play(dingS, 0);
                    shuffle4();
                    secretDelay = SystemClock.uptimeMillis();
                }

                // Scan button
                if (!scanning && scanRing.pressed() && (SystemClock.uptimeMillis()-buttonDelay)>500)
                {
                    soundPool.play(scanS, 0);
                    scanning=true;
                    barGoingDown=true;
                    statusText.setSprite2DFrame(statusTextT, 0, 1, 1, 100);
                    statusText.setColor(0, 1, 0, 1);
                    buttonDelay = SystemClock.uptimeMillis();
                }
                if (scanning)
                {
                    if(barGoingDown)
                    {
                        // The bar moves 20 px per frame down to the top of the control and then
                        // turns back. The upward pass ends at the parked position and hands over
                        // to checkState, so a scan's length depends on frame rate and screen
                        // height.
                        if(scanBar.y>control.y+control.height)
                            scanBar.y-=20;
                        else{
                            barGoingDown=false;
                            barGoingUp=true;
                        }
                    }
                    if(barGoingUp)
                    {
                        if(scanBar.y<(SCREEN_H+scanBar.height)) {
                            scanBar.y += 20;
                        }
                        else{
                            barGoingUp=false;
                            checkState();
                        }
                    }
                }

                // Waits 500 ms after the result, slides the cover 20 px per frame down to y 0, and
                // then plays the end animation.
                if(accessGranted && (SystemClock.uptimeMillis()-buttonDelay)>500)
                {
                    if(panelCover.y>0)
                        panelCover.y-=20;
                    else
                        rollEnding=true;
                    if(rollEnding)
                    {
                        // Until the animation reaches frame 15, this break leaves updateLogic
                        // early; after that the state moves on to ending.
                        if(endSequence.frame<15){
                            endSequence.setSprite2DFrame(endSequenceT, 1, 0, 15, 30);
                            endSequence.setPosition(0, 0);
                            break;
                        }else
                            GAME_STATE=STATE_GAME_ENDING;
                    }
                }

                break;
            // Pausing runs the save and load hooks and then resumes running.
            case STATE_GAME_PAUSED:
                // Load Game
                saveGameData();
                loadSavedGameData();
                GAME_STATE=STATE_GAME_RUNNING;
                break;
            case STATE_GAME_WAITING:
                GAME_STATE=STATE_GAME_RUNNING;
                break;
            // ENDING and OVER each take one frame. OVER starts PuzzleSolvedActivity once and then
            // parks in state 6, where nothing more happens.
            case STATE_GAME_ENDING:
                // We just completed the puzzle
                GAME_STATE=STATE_GAME_OVER;
                break;
            case STATE_GAME_OVER:
                // Launch PuzzleSolvedActivity
                Intent launchPuzzleSolved=new Intent(ctx, PuzzleSolvedActivity.class);
                launchPuzzleSolved.putExtra("message", "Congratulations!\n\n" +
                        "You solved the fingerprint puzzle!");
                launchPuzzleSolved.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ctx.startActivity(launchPuzzleSolved);
                // State 6 has no named constant; moving to it keeps the launch from repeating
                // every frame.
                GAME_STATE=6;
                break;
            case 6:
                // PuzzleSolvedActivity is open
                break;
        }
    }

    /**
     * Runs when the bar finishes its upward pass. The code is right only when slots 0, 1 and 2
     * hold the sprites made from thumbPrintsT[2], [6] and [10]. Clearing scanning and resetting
     * buttonDelay lets the 500 ms reset in updateLogic follow.
     */
    public void checkState()
    {
        statusText.setSprite2DFrame(statusTextT, 0, 2, 2, 100);
        // Check for correct passcode.
        // 2, 6, 10
        if(thumbPrints[0].ID==2&&thumbPrints[1].ID==6&&thumbPrints[2].ID==10){
            soundPool.play(dingS, 0);
            soundPool.play(endSeqS, 0);
            accessText.setSprite2DFrame(accessTextT, 0, 0, 0, 100);
            accessGranted=true;
        } else
        {
            soundPool.play(badBuzzerS, 0);
            accessText.setSprite2DFrame(accessTextT, 0, 1, 1, 100);
            accessDenied=true;
        }
        scanning=false;
        buttonDelay = SystemClock.uptimeMillis();
    }

    /**
     * Rotates the row so each sprite moves up three slots with wrap-around: old slot 9 lands in
     * slot 0 and old slot 0 in slot 3. The copy is needed because slots are read after being
     * overwritten.
     */
    public void shiftLeft()
    {
        Sprite2D tempArray[] = new Sprite2D[12];
        System.arraycopy(thumbPrints, 0, tempArray, 0, 12);
        thumbPrints[0]=tempArray[9];
        thumbPrints[1]=tempArray[10];
        thumbPrints[2]=tempArray[11];
        thumbPrints[3]=tempArray[0];
        thumbPrints[4]=tempArray[1];
        thumbPrints[5]=tempArray[2];
        thumbPrints[6]=tempArray[3];
        thumbPrints[7]=tempArray[4];
        thumbPrints[8]=tempArray[5];
        thumbPrints[9]=tempArray[6];
        thumbPrints[10]=tempArray[7];
        thumbPrints[11]=tempArray[8];
        // Reset positions
        resetPositions();
    }

    /**
     * The inverse of shiftLeft: each sprite moves down three slots, so old slot 3 lands in 0 and
     * old slot 0 lands in 9.
     */
    public void shiftRight()
    {
        Sprite2D tempArray[] = new Sprite2D[12];
        System.arraycopy(thumbPrints, 0, tempArray, 0, 12);
        thumbPrints[0]=tempArray[3];
        thumbPrints[1]=tempArray[4];
        thumbPrints[2]=tempArray[5];
        thumbPrints[3]=tempArray[6];
        thumbPrints[4]=tempArray[7];
        thumbPrints[5]=tempArray[8];
        thumbPrints[6]=tempArray[9];
        thumbPrints[7]=tempArray[10];
        thumbPrints[8]=tempArray[11];
        thumbPrints[9]=tempArray[0];
        thumbPrints[10]=tempArray[1];
        thumbPrints[11]=tempArray[2];
        // Reset positions
        resetPositions();
    }

    /**
     * Swaps each neighbouring pair, 0 with 1, 2 with 3 and so on; applying it twice restores the
     * order.
     */
    public void shuffle1()
    {
        Sprite2D tempArray[] = new Sprite2D[12];
        System.arraycopy(thumbPrints, 0, tempArray, 0, 12);
        thumbPrints[0]=tempArray[1];
        thumbPrints[1]=tempArray[0];
        thumbPrints[2]=tempArray[3];
        thumbPrints[3]=tempArray[2];
        thumbPrints[4]=tempArray[5];
        thumbPrints[5]=tempArray[4];
        thumbPrints[6]=tempArray[7];
        thumbPrints[7]=tempArray[6];
        thumbPrints[8]=tempArray[9];
        thumbPrints[9]=tempArray[8];
        thumbPrints[10]=tempArray[11];
        thumbPrints[11]=tempArray[10];
        // Reset positions
        resetPositions();
    }

    /**
     * Swaps the outer slots of each group of three: 0 with 2, 3 with 5, 6 with 8 and 9 with 11.
     * Slots 1, 4, 7 and 10 are not assigned and keep their sprites.
     */
    public void shuffle2()
    {
        Sprite2D tempArray[] = new Sprite2D[12];
        System.arraycopy(thumbPrints, 0, tempArray, 0, 12);
        thumbPrints[0]=tempArray[2];
        thumbPrints[2]=tempArray[0];
        thumbPrints[3]=tempArray[5];
        thumbPrints[5]=tempArray[3];
        thumbPrints[6]=tempArray[8];
        thumbPrints[8]=tempArray[6];
        thumbPrints[9]=tempArray[11];
        thumbPrints[11]=tempArray[9];
        // Reset positions
        resetPositions();
    }

    /**
     * Swaps the ends of each group of four, 0 with 3, 4 with 7 and 8 with 11, and leaves the
     * middle slots alone.
     */
    public void shuffle4() {
        Sprite2D tempArray[] = new Sprite2D[12];
        System.arraycopy(thumbPrints, 0, tempArray, 0, 12);
        thumbPrints[0]=tempArray[3];
        thumbPrints[3]=tempArray[0];
        thumbPrints[4]=tempArray[7];
        thumbPrints[7]=tempArray[4];
        thumbPrints[8]=tempArray[11];
        thumbPrints[11]=tempArray[8];
        // Reset positions
        resetPositions();
    }

    /**
     * Moves each sprite to the x of its current slot with the same formula as initScene. It then
     * sets the scan ring to the colour Color.add makes from the tints of slots 0, 1 and 2, so the
     * ring reflects the three prints that checkState tests.
     */
    public void resetPositions()
    {
        startPosition=(int) (SCREEN_W*.17f);
        // Reset positions
        for(int i=0; i<thumbPrints.length; i++)
        {
            thumbPrints[i].setPosition(startPosition + thumbPrints[i].width * i +
                    (int)(SCREEN_W*.025f * i), (int)(SCREEN_H*.002f));
        }
        float cA[] = thumbPrints[0].getColor();
        float cB[] = thumbPrints[1].getColor();
        float cC[] = thumbPrints[2].getColor();
        Color cA1 = new Color(cA[0], cA[1], cA[2], cA[3]);
        Color cB1 = new Color(cB[0], cB[1], cB[2], cB[3]);
        Color cC1 = new Color(cC[0], cC[1], cC[2], cC[3]);
        Color c = new Color();
        Color newColor=c.add(cA1, cB1, cC1);
        scanRing.setColor(newColor.getColorArray());
    }

    /**
     * Later draws paint over earlier ones. The bar goes first so the panel covers it, the control
     * frame goes over the prints, and the panel cover goes over everything once access is granted;
     * during the ending only the end animation is drawn.
     */
    @Override
    public void draw(GL10 gl) {
        if(!rollEnding) {
            scanBar.draw();
            controlBack.draw();
            scanRing.draw();
            statusText.draw();
            if (accessDenied || accessGranted)
                accessText.draw();
            for (int i = 0; i < thumbPrints.length; i++) {
                thumbPrints[i].draw();
            }
            control.draw();
            if (accessGranted)
                panelCover.draw();
        } else
        {
            endSequence.draw();
        }
    }

    public void saveData(){
    }

    public void saveGameData(){
    }

    public void loadSavedGameData(){
    }
}
