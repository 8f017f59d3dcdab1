/*
 * Simulates one burst of particles and draws them. StartNewExplosion fills a reusable list of
 * ParticleItem objects with start positions, target endpoints, velocities and angles, then marks
 * the effect in use. Each Signal call fades the shared alpha and moves every valid particle toward
 * its drifting endpoint. It also resizes each particle and drops it when it shrinks to nothing or
 * leaves the screen. draw renders the valid particles with that alpha, and since the list only
 * grows, one instance can be restarted with any amount.
 */
package com.talmezo.common;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class ParticleEffectKani
{   
    /**
     * Screen bounds for the edge checks in Signal. The first constructor call that finds them null
     * fills them from Values.width and Values.height, and every instance shares them after that.
     */
    public static Float MAX_WIDTH = null;
    public static Float MAX_HEIGHT = null;
        
    public static enum EParticleType
    {
        PARTICLE_NORMAL,
        PARTICLE_WHIRL
    }
    
    /**
     * Per-particle state: iRealCurrentX/Y is the drawn centre, iEndpoint is the target it moves
     * toward, iParticleRect is the box drawn around that centre, and iIsValid says whether the
     * particle is still updated and drawn.
     */
    public class ParticleItem
    {
        Rectangle iParticleRect = new Rectangle();
        Vector2 iEndpoint = new Vector2();
        float iRealCurrentX;
        float iRealCurrentY;
        float iVelocity_X;
        float iVelocity_Y;
        boolean iIsValid;
        float iAngleSpeed;
        float iAngle;
    }
    
    /**
     * Opacity shared by all particles; Signal lowers it by iAlphaIncrease each step and ends the
     * effect at zero.
     */
    private float iAlpha;
    private float iAlphaIncrease;
    
    public float iSpeedTransformed;
    public float iSpeed;
    
    /**
     * Divisor for each step toward the endpoint, set to 30 * (1 - iSpeed) in StartNewExplosion; an
     * iSpeed below 1 keeps it positive.
     */
    private float iSpeedFactor;
    
    public float iGravity_X;
    public float iGravity_Y;
    
    private boolean iExpanding = false;
    public float iSpeedChangeInTimePercentage;
    
    private boolean iIsInUse = false;
    
    public boolean mAllowOutOfScreenParticlesBottom = false;
    public boolean mAllowOutOfScreenParticlesTop = false;
    public boolean mAllowOutOfScreenParticlesLeft = false;
    public boolean mAllowOutOfScreenParticlesRight = false;
    
    public float mSpeedVariancePercentage = 0.0f;
    
    /**
     * Below this value mSpeedVariancePercentage counts as zero, and no random velocity spread is
     * added.
     */
    private final static float ZERO = 0.0001f;
    
    public ParticleEffectKani()
    {
        if(MAX_WIDTH == null){
            MAX_WIDTH = Values.width;
        }
        
        if(MAX_HEIGHT == null){
            MAX_HEIGHT = Values.height;
        }
    }
        
    public ArrayList<ParticleItem> iParticleItems = new ArrayList<ParticleItem>();
    
    private float transformedValue = 30f;
    
    // Advances the effect by one step; there is no time-based animation.
    void Signal()
    {
        if(iIsInUse && iParticleItems != null)
        {
            iAlpha -= iAlphaIncrease;
            
            // Example: alphaStart 1 and alphaIncrease 0.02 end the effect after 50 steps, whatever
            // the particles are doing. With alphaIncrease clamped to 0, the effect ends only when
            // every particle is invalid.
            if(iAlpha <= 0.0f)
            {
                iAlpha = 0.0f;
                iIsInUse = false;
                return;
            }
            
            // The resize amount decays geometrically: with 0.95, about 0.6 of it is left after ten
            // steps, and 1.0 keeps it constant.
            iSpeedTransformed *= iSpeedChangeInTimePercentage;
            
            isAnyItemValidTmp = false;
            
            
            for(iTmp = 0; iTmp < iParticleItems.size(); iTmp++) 
            {
                itemTmp = iParticleItems.get(iTmp); 
                if(itemTmp != null && itemTmp.iIsValid)
                {
                    isAnyItemValidTmp = true;
                    
                    itemTmp.iAngle += itemTmp.iAngleSpeed;
                    
                    itemTmp.iVelocity_X += iGravity_X;
                    itemTmp.iVelocity_Y += iGravity_Y;
                    
                    // Gravity changes the velocity every step and the endpoint moves by that
                    // velocity, so the particle chases a moving target.
                    itemTmp.iEndpoint.x += itemTmp.iVelocity_X;
                    itemTmp.iEndpoint.y += itemTmp.iVelocity_Y;
                    
                    x_deltaTmp = itemTmp.iEndpoint.x - itemTmp.iRealCurrentX;
                    y_deltaTmp = itemTmp.iEndpoint.y - itemTmp.iRealCurrentY;
                    
                    // Each step covers 1/iSpeedFactor of the remaining distance. With iSpeed 0.5
                    // the factor is 15, so a particle 30 units from a fixed endpoint moves 2
                    // units, then a little less on each later step.
                    x_deltaTmp /= iSpeedFactor;
                    y_deltaTmp /= iSpeedFactor;
                    
                    itemTmp.iRealCurrentX += x_deltaTmp;
                    itemTmp.iRealCurrentY += y_deltaTmp;
                    
                    // The rectangle is recentred using the previous step's size before it is
                    // resized, so the drawn box lags the size change by one step.
                    itemTmp.iParticleRect.x = itemTmp.iRealCurrentX - itemTmp.iParticleRect.width / 2;
                    itemTmp.iParticleRect.y = itemTmp.iRealCurrentY - itemTmp.iParticleRect.height / 2;
                    
                    if(iExpanding)
                    {
                        itemTmp.iParticleRect.width += iSpeedTransformed;
                        itemTmp.iParticleRect.height += iSpeedTransformed;
                    }
                    else
                    {
                        itemTmp.iParticleRect.width -= iSpeedTransformed;
                        itemTmp.iParticleRect.height -= iSpeedTransformed;
                    }
                    
                    // Jos luodi ollaan laitettu implodoitumaan ja luodin koko on mennyt nollille, laitetaan luoti disabled tilaan.
                    // Animaatio loppu, luoti ei enaa ole kaytossa.
                    if(itemTmp.iParticleRect.width <= 0 || itemTmp.iParticleRect.height <= 0)
                    {
                        itemTmp.iIsValid = false;
                    }
                    
                    // Each edge test can be switched off by its mAllowOutOfScreen flag. The test
                    // uses the particle centre, so a particle may be half off screen before it is
                    // dropped.
                    if(
                            (!mAllowOutOfScreenParticlesBottom && itemTmp.iRealCurrentY < 0.0f)
                            ||
                            (!mAllowOutOfScreenParticlesTop && itemTmp.iRealCurrentY > MAX_HEIGHT)
                            || 
                            (!mAllowOutOfScreenParticlesRight && itemTmp.iRealCurrentX > MAX_WIDTH)
                            ||
                            (!mAllowOutOfScreenParticlesLeft && itemTmp.iRealCurrentX < 0.0f)
                       )
                    {
                        itemTmp.iIsValid = false;
                    }
                    
                }
            }
            
            // Signal never revives an invalidated particle; once none is left, the effect reports
            // itself unused.
            iIsInUse = isAnyItemValidTmp;
        }
    }
    
    /**
     * Static scratch fields shared by every instance and overwritten on each call; their values
     * mean nothing between calls.
     */
    private static float x_deltaTmp;
    private static float y_deltaTmp;
    
    private static int iTmp;
    private static ParticleItem objTmp;
    private static ParticleItem itemTmp;
    private static int pituusTmp;
    private static float y_delta_realTmp;
    private static int y_suuntaTmp;
    private static int sizeTmp;
    
    private static boolean isAnyItemValidTmp;
    
    void StartNewExplosion(
            float aExplosionPointX, 
            float aExplosionPointY, 
            float particleSizeX,
            float particleSizeY,
            float aSpread,
            int aAmount, 
            float aGravity_X, 
            float aGravity_Y, 
            float aSpreadVariance, 
            float aSpeed,
            float aXSpeed,
            float aYSpeed,
            boolean aExpanding, 
            float angleSpeed, 
            float angleVariance,
            float alphaIncrease,
            float alphaStart,
            float speedChangeInTimePercentage
    )
    {
        // Grows the list to at least aAmount items before the loop below indexes them.
        createParticlesIfNeeded(aAmount);
        
        iGravity_X = aGravity_X;
        iGravity_Y = aGravity_Y;
        
        iSpeed = aSpeed;
        iExpanding = aExpanding;
        iSpeedFactor = transformedValue * (1f - iSpeed);
        iSpeedTransformed = Values.transform(iSpeed);
        
        iSpeedChangeInTimePercentage = speedChangeInTimePercentage;
        
        iAlpha = alphaStart;
        iAlphaIncrease = alphaIncrease;
        
        // A negative fade rate is clamped to zero, which keeps alpha constant instead of letting
        // it rise.
        if(iAlphaIncrease < 0)
        {
            iAlphaIncrease = 0;
        }
        
        
        for(iTmp = 0; iTmp < aAmount; iTmp++) 
        {
            objTmp = iParticleItems.get(iTmp);
            
            // Picks a radius between aSpreadVariance * aSpread and aSpread, then a horizontal
            // offset in [-radius, radius] and the matching vertical offset on that circle. Radius
            // 10 with a horizontal offset of 6 gives a vertical offset of 8, up to integer
            // truncation.
            pituusTmp = RandomInt(
                    (int) (aSpreadVariance * aSpread),
                    (int) aSpread);
            
            x_deltaTmp = RandomInt(0, 2 * pituusTmp);
            x_deltaTmp = x_deltaTmp - pituusTmp;
            
            y_delta_realTmp = (float) Math.sqrt(pituusTmp * pituusTmp - x_deltaTmp * x_deltaTmp);
            
            y_deltaTmp = (int) y_delta_realTmp;
            
            // RandomInt includes both ends, so 5 of the 11 values from 0 to 10 flip the vertical
            // offset downward.
            y_suuntaTmp = RandomInt(0, 10);
            
            if(y_suuntaTmp < 5)
            {
                y_deltaTmp = -y_deltaTmp;
            }
            
            objTmp.iEndpoint.x = x_deltaTmp + aExplosionPointX;
            objTmp.iEndpoint.y = y_deltaTmp + aExplosionPointY;
            objTmp.iRealCurrentX = aExplosionPointX;
            objTmp.iRealCurrentY = aExplosionPointY;
            
            objTmp.iParticleRect.x = aExplosionPointX - particleSizeX / 2;
            objTmp.iParticleRect.y = aExplosionPointY - particleSizeY / 2;
            objTmp.iParticleRect.width = particleSizeX;
            objTmp.iParticleRect.height = particleSizeY;
            
            objTmp.iVelocity_X = aXSpeed;
            
            // Random spread around the base velocity: a variance of 0.5 with aYSpeed 4 gives a
            // vertical velocity between 2 and 6.
            if(mSpeedVariancePercentage > ZERO)
            {
                objTmp.iVelocity_X += MathUtils.random(-mSpeedVariancePercentage * aXSpeed, mSpeedVariancePercentage * aXSpeed);
            }
            
            objTmp.iVelocity_Y = aYSpeed;
            
            if(mSpeedVariancePercentage > ZERO)
            {
                objTmp.iVelocity_Y += MathUtils.random(-mSpeedVariancePercentage * aYSpeed, mSpeedVariancePercentage * aYSpeed);
            }
            
            objTmp.iIsValid = true;
            
            // Rotation is skipped only when the angle speed is near zero and the variance is
            // negative. Otherwise each particle gets a random start angle between 0 and 360
            // degrees and an angle speed spread by angleVariance.
            if(Math.abs(angleSpeed) < 0.001f && angleVariance < 0.0f)
            {
                objTmp.iAngleSpeed = 0f;
                objTmp.iAngle = 0f;
            }
            else
            {
                objTmp.iAngleSpeed = angleSpeed + MathUtils.random(-angleVariance, angleVariance);
                objTmp.iAngle = MathUtils.random(0f, 360f);
            }
        }

        // Items beyond aAmount, left over from a larger earlier burst, are invalidated so they are
        // neither moved nor drawn.
        sizeTmp = iParticleItems.size();
        for (iTmp = aAmount; iTmp < sizeTmp; iTmp++) {
            iParticleItems.get(iTmp).iIsValid = false; 
        }
        
        iIsInUse = true;
    }

    private int RandomInt(int min, int max)
    {
        return MathUtils.random(min, max);
    }
    
    boolean isEffectStillInUse()
    {
        return iIsInUse;
    }

    /**
     * Only appends, so a reused effect keeps its largest size and getAmount reports that capacity
     * rather than the live count.
     */
    void createParticlesIfNeeded(int aAmount) 
    {
        if(iParticleItems == null)
        {
            iParticleItems = new ArrayList<ParticleItem>();
        }
        
        int exCount = iParticleItems.size();
        int newParticlesNeeded = aAmount - exCount;
        
        if(newParticlesNeeded > 0)
        {
            for(int i = 0; i < newParticlesNeeded; i++) 
            {
                ParticleItem obj = new ParticleItem();
                iParticleItems.add(obj);
            }
        }
    }
    
    private static int validItemsTmp;
    
    int getValidParticlesCount()
    {
        if(iParticleItems == null)
        {
            return 0;
        }
        
        validItemsTmp = 0;
        sizeTmp = iParticleItems.size();
        
        for(iTmp = 0; iTmp < sizeTmp; iTmp++)
        {
            itemTmp = iParticleItems.get(iTmp);
            if(itemTmp != null && itemTmp.iIsValid)
            {
                validItemsTmp++;
            }
        }
        
        return validItemsTmp;
    }

    int getAmount() 
    {
        return iParticleItems == null ? 0 : iParticleItems.size();
    }

    /**
     * Invalidates every particle but leaves alpha and the in-use flag unchanged.
     */
    void ResetParticles() 
    {
        if(iParticleItems == null){
            return;
        }
        
        for(iTmp = 0; iTmp < iParticleItems.size(); iTmp++)
        {
            iParticleItems.get(iTmp).iIsValid = false;
        }
    }
    
    /*
     * Draws all valid particles with the effect's current alpha.
     */
    public void draw(SpriteBatch spriteBatch, TextureRegion region)
    {
        if(iParticleItems == null)
        {
            return;
        }
        
        // Tints the whole batch with this effect's alpha; the final setColor restores opaque white
        // so later draws with the same batch are not faded.
        spriteBatch.setColor(1f, 1f, 1f, iAlpha);
        
        for(int i = 0; i < iParticleItems.size(); i++)
        {
            itemTmp = iParticleItems.get(i);
            
            if(itemTmp.iIsValid)
            {
                // Near-zero angles use the plain draw; other angles rotate the region about the
                // rectangle centre at scale 1.
                if(Math.abs(itemTmp.iAngle) < 0.001f)
                {
                    spriteBatch.draw(region, itemTmp.iParticleRect.x, itemTmp.iParticleRect.y, itemTmp.iParticleRect.width, itemTmp.iParticleRect.height);
                }
                else
                {
                    spriteBatch.draw(region, itemTmp.iParticleRect.x, itemTmp.iParticleRect.y, 
                            itemTmp.iParticleRect.width / 2, itemTmp.iParticleRect.height / 2, 
                            itemTmp.iParticleRect.width, itemTmp.iParticleRect.height, 
                            1, 1, itemTmp.iAngle);
                }
            }
        }
        
        spriteBatch.setColor(1f, 1f, 1f, 1f);
    }
}
