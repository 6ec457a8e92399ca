/*
 * Holds an ordered, growable list of sprites so a whole group can be drawn with one call; draw()
 * walks the list in insertion order, so sprites added later are drawn after earlier ones.
 */
package com.TallaTra.Games.BetweenWorlds;

import java.util.Vector;

public class Sprite2DComponent 
{
	Vector<Sprite2D> group = new Vector<Sprite2D>();
	
	public Sprite2DComponent(Sprite2D sprite)
	{
		group.add(sprite);
	}
	
	public Sprite2DComponent(Sprite2D[] sprite)
	{
		for(int i = 0; i < sprite.length; i++) {
			group.add(sprite[i]);
		}
	}
	
	public void add(Sprite2D sprite)
	{
		group.add(sprite);
	}
	
	public void add(Sprite2D[] sprite)
	{
		for(int i = 0; i < sprite.length; i++) {
			group.add(sprite[i]);
		}
	}
	
	public void remove(Sprite2D sprite)
	{
		// Removes only the first matching entry, so a sprite added twice stays in the list once.
		group.remove(sprite);
	}
	
	public Sprite2D get(int index)
	{
		return group.get(index);
	}
	
	public void clear()
	{
		group.clear();
	}
	
	public void draw()
	{
		for(int i = 0; i < group.size(); i++) {
			group.get(i).draw();
		}
	}
}
