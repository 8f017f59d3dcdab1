/*
 * Pools ParticleEffectKani instances and drives them as a group. The overloads that take
 * hqParticlesEnabled halve the count when quality is off and scale sizes, spread and gravity with
 * Values.transform. They then call the core overload, which takes the best-fitting unused effect,
 * copies this object's edge and speed-variance settings into it, and starts it. Signal advances
 * the current effects and returns finished ones to the unused list, renderParticles draws them,
 * and ResetParticles returns them all at once.
 */
package com.talmezo.common;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Particles
{
    public boolean mAllowOutOfScreenParticlesTop = false;
    public boolean mAllowOutOfScreenParticlesBottom = false;
    public boolean mAllowOutOfScreenParticlesLeft = false;
    public boolean mAllowOutOfScreenParticlesRight = false;
    
    // 0.333f = max 33.3% muutos nopeudessa
    //
    // Jos
    //
    // luoti1X = 1
    // ja mSpeedVariancePercentage = 0.333f,
    // nii uusi x_speed on 0.666666 - 1.3333
    public float mSpeedVariancePercentage = 0.0f;
    
    /**
     * Finished effects waiting for reuse, while iCurrentEffects holds the ones being updated and
     * drawn; each method here moves an effect from one list to the other.
     */
    public ArrayList<ParticleEffectKani> iUnusedEffects = new ArrayList<ParticleEffectKani>();
    
    public ArrayList<ParticleEffectKani> iCurrentEffects = new ArrayList<ParticleEffectKani>();
    
    public void startNewParticles(
            boolean hqParticlesEnabled,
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
            float angleSpeed, 
            float angleVariance,
            float alphaIncrease,
            boolean expanding,
            float alphaStart, 
            float speedChangeInTimePercentage)
    {
        // Low quality halves the count with integer division, so 7 becomes 3 and 1 becomes 0.
        int amount = !hqParticlesEnabled ? aAmount / 2 : aAmount;
                
        // This overload passes aXSpeed and aYSpeed through unscaled, unlike the next overload,
        // which scales them with Values.transform.
        startNewParticles(
                aExplosionPointX,
                aExplosionPointY,
                Values.transform(particleSizeX),
                Values.transform(particleSizeY),
                Values.transform(aSpread),
                amount,
                Values.transform(aGravity_X),
                Values.transform(aGravity_Y),
                aSpreadVariance,
                aSpeed,
                aXSpeed,
                aYSpeed,
                angleSpeed,
                angleVariance,
                alphaIncrease,
                expanding,
                alphaStart,
                speedChangeInTimePercentage);
    }
    
    public void startNewParticles(
            boolean hqParticlesEnabled,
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
            float angleSpeed, 
            float angleVariance,
            float alphaIncrease,
            boolean expanding)
    {
        int amount = !hqParticlesEnabled ? aAmount / 2 : aAmount;
                
        // Scales the velocities as well, starts alpha at 1 and uses a speed-change factor of 1, so
        // the resize rate stays constant.
        startNewParticles(
                aExplosionPointX,
                aExplosionPointY,
                Values.transform(particleSizeX),
                Values.transform(particleSizeY),
                Values.transform(aSpread),
                amount,
                Values.transform(aGravity_X),
                Values.transform(aGravity_Y),
                aSpreadVariance,
                aSpeed,
                Values.transform(aXSpeed),
                Values.transform(aYSpeed),
                angleSpeed,
                angleVariance,
                alphaIncrease,
                expanding,
                1.0f,
                1.0f);
    }
        
    public void startNewParticles(
            boolean hqParticlesEnabled,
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
            float angleSpeed, 
            float angleVariance
    )
    {
        int amount = !hqParticlesEnabled ? aAmount / 2 : aAmount;
        
        // Velocities pass through unscaled here, and the fixed arguments keep alpha at 1 for the
        // whole effect and make the particles shrink.
        startNewParticles(
                aExplosionPointX,
                aExplosionPointY,
                Values.transform(particleSizeX),
                Values.transform(particleSizeY),
                Values.transform(aSpread),
                amount,
                Values.transform(aGravity_X),
                Values.transform(aGravity_Y),
                aSpreadVariance,
                aSpeed,
                aXSpeed,
                aYSpeed,
                angleSpeed,
                angleVariance,
                0.0f,  // no alpha animate 
                false, // expanding
                1.0f,  // no alpha animate 
                1.0f);
    }
    
    public void startNewParticles(
            boolean hqParticlesEnabled,
            Vector2 aExplosionPoint,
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
            float angleSpeed, 
            float angleVariance
    )
    {
        int amount = !hqParticlesEnabled ? aAmount / 2 : aAmount;
                
        // Same defaults as the overload above, with the origin read from aExplosionPoint.
        startNewParticles(
                aExplosionPoint.x,
                aExplosionPoint.y,
                Values.transform(particleSizeX),
                Values.transform(particleSizeY),
                Values.transform(aSpread),
                amount,
                Values.transform(aGravity_X),
                Values.transform(aGravity_Y),
                aSpreadVariance,
                aSpeed,
                aXSpeed,
                aYSpeed,
                angleSpeed,
                angleVariance,
                0.0f,  // no alpha animate 
                false, // expanding
                1.0f,  // no alpha animate 
                1.0f);
    }

    // Takes a free effect from the pool (or creates one) and starts it.
    public void startNewParticles(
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
            float angleSpeed, 
            float angleVariance,
            float alphaIncrease,
            boolean aExpanding,
            float alphaStart, 
            float speedChangeInTimePercentage)
    {
        // The effect is already in iCurrentEffects when this returns. The edge flags and speed
        // variance must be copied before StartNewExplosion reads them, and aAmount is used as
        // given, with no further halving.
        effStartTmp = getOrCreateParticleEffectKani(aAmount);
        effStartTmp.mAllowOutOfScreenParticlesTop = mAllowOutOfScreenParticlesTop;
        effStartTmp.mAllowOutOfScreenParticlesBottom = mAllowOutOfScreenParticlesBottom;
        effStartTmp.mAllowOutOfScreenParticlesLeft = mAllowOutOfScreenParticlesLeft;
        effStartTmp.mAllowOutOfScreenParticlesRight = mAllowOutOfScreenParticlesRight;
        effStartTmp.mSpeedVariancePercentage = mSpeedVariancePercentage;
        
        effStartTmp.StartNewExplosion(
                aExplosionPointX, 
                aExplosionPointY, 
                particleSizeX,
                particleSizeY,
                aSpread, 
                aAmount, 
                aGravity_X, 
                aGravity_Y, 
                aSpreadVariance, 
                aSpeed, 
                aXSpeed,
                aYSpeed,
                aExpanding, 
                angleSpeed,
                angleVariance,
                alphaIncrease,
                alphaStart,
                speedChangeInTimePercentage);
    }
    
    /**
     * Static scratch fields shared by all Particles instances and overwritten on each call.
     */
    private static int effSizeTmp;
    private static ParticleEffectKani effectTmp;
    private static int iTmp;
    
    // Advances all active effects and returns finished ones to the unused pool.
    public void Signal()
    {
        // Iterates from the end so that removing index nr does not shift any effect still to be
        // visited.
        effSizeTmp = iCurrentEffects.size();
        for(int nr = effSizeTmp - 1; nr >= 0; nr--) 
        {
            effectTmp = iCurrentEffects.get(nr);
            effectTmp.Signal();
            if(!effectTmp.isEffectStillInUse())
            {
                iUnusedEffects.add(effectTmp);
                iCurrentEffects.remove(nr);
            }
        }
    }
    
    
    /**
     * True until Signal has seen every effect finish or ResetParticles has emptied the current
     * list.
     */
    public boolean DrawingInProgress()
    {
        return iCurrentEffects.size() > 0;
    }
    
    private static int indexToUseTmp;
    private static ParticleEffectKani currentBestMatchEffTmp;
    private static int particleAmountNewCandidateTmp;
    private static int currentBestMatchAmountTmp;
    private static ParticleEffectKani effNewCandidateTmp;
    
    /**
     * Best fit: among unused effects with at least aAmount items, takes the one with the fewest
     * and stops early on an exact match. If none is large enough, it takes the first unused
     * effect, which StartNewExplosion then grows, and it creates a new effect only when the pool
     * is empty. Example: pool capacities 5, 20 and 12 with aAmount 10 pick 20 at index 1, then 12
     * at index 2.
     */
    ParticleEffectKani getOrCreateParticleEffectKani(int aAmount)
    {
        indexToUseTmp = -1;        
        currentBestMatchEffTmp = null;
        
        if(iUnusedEffects.size() == 0)
        {
            currentBestMatchEffTmp = new ParticleEffectKani();
        }
        else
        {
            indexToUseTmp = 0;
            currentBestMatchEffTmp = iUnusedEffects.get(0);
            sizeTmp = iUnusedEffects.size();
            
            for(iTmp = 0; iTmp < sizeTmp; iTmp++)            
            {
                effNewCandidateTmp = iUnusedEffects.get(iTmp);
                
                particleAmountNewCandidateTmp = effNewCandidateTmp.getAmount();
                
                if(particleAmountNewCandidateTmp >= aAmount)
                {
                    currentBestMatchAmountTmp = currentBestMatchEffTmp.getAmount();
                    
                    // The second test replaces a starting candidate that is too small, such as the
                    // default at index 0.
                    if(particleAmountNewCandidateTmp < currentBestMatchAmountTmp || currentBestMatchAmountTmp < aAmount)
                    {
                        indexToUseTmp = iTmp;
                        currentBestMatchEffTmp = effNewCandidateTmp;
                    }
                    
                    // Checking the index means an exact match breaks the loop only when it is the
                    // chosen candidate, including the index-0 default itself.
                    if(iTmp == indexToUseTmp && particleAmountNewCandidateTmp == aAmount)
                    {
                        break;
                    }
                }
            }
        }
        
        // The index stays -1 only for a freshly created effect, which was never in the pool.
        if(indexToUseTmp >= 0)
        {
            iUnusedEffects.remove(indexToUseTmp);
        }
        
        iCurrentEffects.add(currentBestMatchEffTmp);
        
        return currentBestMatchEffTmp;
    }

    /**
     * Invalidates every current particle and returns all current effects to the pool in one pass,
     * leaving iCurrentEffects empty.
     */
    public void ResetParticles()
    {
        sizeTmp = iCurrentEffects.size();
        for(iTmp = 0; iTmp < sizeTmp; iTmp++) 
        {
            effectTmp = iCurrentEffects.get(iTmp);
            effectTmp.ResetParticles();
            iUnusedEffects.add(effectTmp);
        }
        iCurrentEffects.clear();
    }
    
    private static int sizeTmp;
    private static ParticleEffectKani effStartTmp;
    
    /**
     * Draws the current effects in start order, each with its own alpha; the caller must already
     * have begun the batch.
     */
    public void renderParticles(SpriteBatch spriteBatch, TextureRegion region)
    {
        sizeTmp = iCurrentEffects.size();
        for(iTmp = 0; iTmp < sizeTmp; iTmp++) 
        {
            iCurrentEffects.get(iTmp).draw(spriteBatch, region);
        }
    }
}
