package com.TallaTra.Games.BetweenWorlds;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int arial_white_64x128_94_16=0x7f020000;
        public static final int blank_back=0x7f020001;
        public static final int blue_arch_128x193_1=0x7f020002;
        public static final int blue_loop_128x193_1=0x7f020003;
        public static final int blue_tented_arch_128x193_1=0x7f020004;
        public static final int blue_whorl_128x193_1=0x7f020005;
        public static final int bluelight_64x64_2_2=0x7f020006;
        public static final int button_128x128_1=0x7f020007;
        public static final int centertriangle_512x512_1=0x7f020008;
        public static final int clear_button_16x16_1=0x7f020009;
        public static final int closed_book_800x450_1=0x7f02000a;
        public static final int container_256x170_1=0x7f02000b;
        public static final int control_back_black_16x16_1=0x7f02000c;
        public static final int control_back_glow_512x218_1=0x7f02000d;
        public static final int controls_512x1024_1=0x7f02000e;
        public static final int cover_192x256_1=0x7f02000f;
        public static final int decoder_512x512_1=0x7f020010;
        public static final int display_161x125_1=0x7f020011;
        public static final int electrode_8x32_1=0x7f020012;
        public static final int end_sequence_64x128_16_8b=0x7f020013;
        public static final int endsequence_a_256x256_16_4=0x7f020014;
        public static final int endsequence_b_256x256_16_4=0x7f020015;
        public static final int endsequence_frame_256x256_1=0x7f020016;
        public static final int filter_512x256_4_2=0x7f020017;
        public static final int glass_back_128x256_1=0x7f020018;
        public static final int glass_front_128x256_1=0x7f020019;
        public static final int glass_lights_32x32_1=0x7f02001a;
        public static final int glass_lights_32x32_4_4=0x7f02001b;
        public static final int hexagon_512x512_1=0x7f02001c;
        public static final int hexagon_off_256x256_1=0x7f02001d;
        public static final int hexagon_on_256x256_1=0x7f02001e;
        public static final int ic_launcher=0x7f02001f;
        public static final int knob_256x256_1=0x7f020020;
        public static final int knob_back_64x64_1=0x7f020021;
        public static final int lightning_128x32_4_1=0x7f020022;
        public static final int liquid_64x8_4_1=0x7f020023;
        public static final int liquid_white_64x8_1=0x7f020024;
        public static final int loading_back=0x7f020025;
        public static final int maincontrol_back_256x128_1=0x7f020026;
        public static final int maincontrol_back_narrow_256x128_1=0x7f020027;
        public static final int mainmenu_back=0x7f020028;
        public static final int mixer_front_128x256_1=0x7f020029;
        public static final int morebutton=0x7f02002a;
        public static final int open_book_800x450_1=0x7f02002b;
        public static final int orb_white_128x128_31_8=0x7f02002c;
        public static final int orb_white_64x64_31_8=0x7f02002d;
        public static final int page_1_800x450_1=0x7f02002e;
        public static final int page_3_800x450_1=0x7f02002f;
        public static final int page_5_800x450_1=0x7f020030;
        public static final int page_7_800x450_1=0x7f020031;
        public static final int page_9_800x450_1=0x7f020032;
        public static final int page_lock_800x450_1=0x7f020033;
        public static final int panel_cover_256x512_1=0x7f020034;
        public static final int pentagon_512x512=0x7f020035;
        public static final int pentagon_off_256x256_1=0x7f020036;
        public static final int pentagon_on_256x256_1=0x7f020037;
        public static final int playbutton_330x200_1=0x7f020038;
        public static final int puzzle_1_icon=0x7f020039;
        public static final int puzzle_2_icon=0x7f02003a;
        public static final int puzzle_3_icon=0x7f02003b;
        public static final int puzzle_4_icon=0x7f02003c;
        public static final int ratebutton_330x200_1=0x7f02003d;
        public static final int ratebutton_64x64_1=0x7f02003e;
        public static final int red_arch_128x193_1=0x7f02003f;
        public static final int red_loop_128x193_1=0x7f020040;
        public static final int red_tented_arch_128x193_1=0x7f020041;
        public static final int red_whorl_128x193_1=0x7f020042;
        public static final int redlight_64x64_2_2=0x7f020043;
        public static final int scan_line_512x64_1=0x7f020044;
        public static final int scan_ring_256x434_1=0x7f020045;
        public static final int sharebutton_330x200_1=0x7f020046;
        public static final int sharebutton_64x64_1=0x7f020047;
        public static final int small_lights_32x32_2_2=0x7f020048;
        public static final int soundoffbutton_64x64_1=0x7f020049;
        public static final int soundonbutton_64x64_1=0x7f02004a;
        public static final int splash_logo_512x128_1_1=0x7f02004b;
        public static final int square_512x512_1=0x7f02004c;
        public static final int square_off_256x256_1=0x7f02004d;
        public static final int square_on_256x256_1=0x7f02004e;
        public static final int status_access_text_256x32_2_1=0x7f02004f;
        public static final int status_text_128x32_3_1=0x7f020050;
        public static final int thestorybutton_400x145_1=0x7f020051;
        public static final int white_arch_128x193_1=0x7f020052;
        public static final int yellow_arch_128x193_1=0x7f020053;
        public static final int yellow_loop_128x193_1=0x7f020054;
        public static final int yellow_tented_arch_128x193_1=0x7f020055;
        public static final int yellow_whorl_128x193_1=0x7f020056;
        public static final int yellowlight_64x64_2_2=0x7f020057;
    }
    public static final class id {
        public static final int adView=0x7f060000;
        public static final int backText=0x7f06000b;
        public static final int iconContainer=0x7f060005;
        public static final int moreButton=0x7f060004;
        public static final int puzzle1Button=0x7f060006;
        public static final int puzzle2Button=0x7f060007;
        public static final int puzzle3Button=0x7f060008;
        public static final int puzzle4Button=0x7f060009;
        public static final int puzzleSolvedText=0x7f06000a;
        public static final int rateButton=0x7f060003;
        public static final int shareButton=0x7f060002;
        public static final int soundButton=0x7f060001;
    }
    public static final class layout {
        public static final int loading_layout=0x7f030000;
        public static final int mainmenu_layout=0x7f030001;
        public static final int puzzlesolved_layout=0x7f030002;
    }
    public static final class raw {
        public static final int bad_buzzer=0x7f040000;
        public static final int blip=0x7f040001;
        public static final int button_press=0x7f040002;
        public static final int button_un_press=0x7f040003;
        public static final int ding=0x7f040004;
        public static final int electricity=0x7f040005;
        public static final int glass_filling=0x7f040006;
        public static final int jar_breaking=0x7f040007;
        public static final int knob_slide_left=0x7f040008;
        public static final int knob_slide_right=0x7f040009;
        public static final int knob_stuck=0x7f04000a;
        public static final int open_container=0x7f04000b;
        public static final int open_lock=0x7f04000c;
        public static final int orb_absorb=0x7f04000d;
        public static final int page_flip=0x7f04000e;
        public static final int puzzle5_end=0x7f04000f;
        public static final int scan_running=0x7f040010;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
    }
}
