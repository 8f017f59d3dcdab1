/*
 * Pairs a 2D point with an integer type tag; the Vector2 constructor keeps the given vector
 * itself.
 */
package com.talmezo.common;

import com.badlogic.gdx.math.Vector2;

public class PolyPoint
{
    public Vector2 v;
    public int type;
    
    public PolyPoint(float x, float y, int type)
    {
        this.v = new Vector2(x, y);
        this.type = type;
    }
    
    public PolyPoint(Vector2 v, int type)
    {
        this.v = v;
        this.type = type;
    }
}
