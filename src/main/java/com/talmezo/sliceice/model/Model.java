/*
 * Holds the state of one level of play: the ice floe, its creatures, floes sinking after a cut,
 * powerup timers, queued events and the score. loadCurrentLevel must run first, because it records
 * the start area, rocks, seals and exploders that scoring and stats subtract from. After that,
 * update runs once per tick and advances sinking floes, creatures, queued events and, when the
 * mesh changed, the current area. Cuts go to IceSplitter through trySliceIce, while
 * addDrowningIceFloe and splitDrowningIceFloe register sinking pieces. Level and world numbers are
 * static, so every instance shares them.
 */
package com.talmezo.sliceice.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.talmezo.common.DelayedEvent;
import com.talmezo.common.Event;
import com.talmezo.common.Layer;
import com.talmezo.common.PolyPoint;
import com.talmezo.common.Values;
import com.talmezo.common.screens.Screen;
import com.talmezo.sliceice.graphics.IceCube;
import com.talmezo.sliceice.model.creatures.Creatures;

import java.util.ArrayList;

public class Model {

    /**
     * Set by the constructor, so it always refers to the most recently built Model.
     */
    public static Model CurrentModel;
    private static int mCurrentLevel = 1;
    private static int mCurrentWorld = 1;
    
    /**
     * Both are indexed by ShopItem ordinal, as is mPowerupRemaining, so the three must stay the
     * same length.
     */
    public static int POWERSUPS_SIZE = ShopItem.values().length;
    public static ShopItem SHOP_ITEMS[] = ShopItem.values();

    /**
     * Ratio of area cut to 70% of the start area; 1.0 means exactly 70% has been removed.
     */
    float mCurScore;
    private int mCurSlices;

    public float mCurrentArea;
    public float mStartArea;
    public float mStartAreaRocksAmount;
    public int mStartSeals;
    public int mStartXplodes;
    ArrayList<Event> mEvents = new ArrayList<Event>();
    ArrayList<DelayedEvent> mEventsDelayed = new ArrayList<DelayedEvent>();
    public String mCurrentNotifyText = null;
    /**
     * Remaining duration of each powerup in update calls, decremented once per update by
     * handlePowerups.
     */
    public long mPowerupRemaining[] = new long[POWERSUPS_SIZE];
    public boolean mPowerupsJustChanged = false;
    public Vector2 mFishPosition = new Vector2();
    
    public enum GameState {
        Running,
        YouLose,
        YouWin,
    }

    public IceFloe mIcefloe;
    public Creatures mCreatures;
    public GameState mGameState;
    public LevelLoader mLevelLoader;

    public static World getCurrentWorld() {
        return World.getWorld(mCurrentWorld);
    }
    
    public static int getCurrentWorldNo() {
        return mCurrentWorld;
    }
    
    public static int getCurrentLevel() {
        return mCurrentLevel;
    }
    
    public static void setWorld(int world) {
        mCurrentWorld = world;
    }
    
    public static void setLevel(int level) {
        mCurrentLevel = level;
    }
    
    IceSplitter mIceSplitter;

    public ArrayList<IceFloeDrowning> mDrowningFloes;
    private boolean mDrowningIceFlowAdded;

    /**
     * Read-and-clear, so only the first caller after a floe is added sees true.
     */
    public boolean getAndResetDrowningIceFlowAdded() {
        boolean retval = mDrowningIceFlowAdded;
        mDrowningIceFlowAdded = false;
        return retval;
    }

    int mXplodedAmount;

    public Model() {
        CurrentModel = this;

        mIcefloe = new IceFloe();
        mCreatures = new Creatures();
        mGameState = GameState.Running;
        mLevelLoader = new LevelLoader(this);
        mIceSplitter = new IceSplitter(this);
        mDrowningFloes = new ArrayList<IceFloeDrowning>();
        mDrowningIceFlowAdded = false;
        mXplodedAmount = 0;
    }

    /**
     * Order matters: powerup timers tick first, then sinking floes, creatures and queued events,
     * and the area is re-measured last so it reflects the finished mesh.
     */
    public void update(boolean mIceFloeMeshChanged, Screen screen, Layer rockLayer) {
        handlePowerups();
        
        for (int i = 0; i < mDrowningFloes.size(); ++i) {
            IceFloeDrowning drowningFloe = mDrowningFloes.get(i);
            drowningFloe.update();
            if (drowningFloe.isFinished()) {
                drowningFloe.dispose();
                mDrowningFloes.remove(drowningFloe);
                // Steps the index back after removal so the element that shifted into slot i is
                // not skipped.
                i--;
            }
        }

        mCreatures.update(mIcefloe);

        // size() is re-read on every pass, so events queued by an action during this loop also run
        // before the list is cleared.
        for (int i = 0; i < mEvents.size(); ++i) {
            mEvents.get(i).action();
        }
        mEvents.clear();

        // Walks backwards so removing index i never shifts an unvisited entry. Entries added
        // during the loop sit beyond s and wait for the next update.
        final int s = mEventsDelayed.size();
        if (s > 0) {
            // Caps the step at 0.1 s, so a 0.5 s frame stall advances delayed events by only 0.1
            // s.
            final float time = Math.min(Gdx.graphics.getDeltaTime(), 0.1f);
            for (int i = s-1; i >= 0; --i) {
                if (mEventsDelayed.get(i).advanceAndActivateIfReady(time)) {
                    mEventsDelayed.remove(i);
                }
            }
        }

        if (mIceFloeMeshChanged) {
            mCreatures.findPenguinsNotOnIceFloe(mIcefloe, mDrowningFloes);
            mIcefloe.updateEdgeRocks(rockLayer);
            mCurrentArea = mIcefloe.getAreaSize();
        }
    }
    
    /**
     * Only cuts flagged isSlice raise the slice count; no ice-cube explosion is created once the
     * game is lost.
     */
    public void addDrowningIceFloe(ArrayList<PolyPoint> mIcefloeDrowning, boolean isSlice) {
        IceFloeDrowning newDrowningFloe = new IceFloeDrowning(mIcefloe, mIcefloeDrowning);
        mDrowningFloes.add(newDrowningFloe);
        if (isSlice) {
            mCurSlices++;
        }

        mDrowningIceFlowAdded = true;

        if (mGameState != GameState.YouLose) {
            IceCube.createIceCubeExplosion(newDrowningFloe);
        }
    }

    /**
     * Replaces one sinking floe with two without counting a slice.
     */
    public void splitDrowningIceFloe(IceFloeDrowning drowningFloe, ArrayList<PolyPoint> mIcefloeDrowning1, ArrayList<PolyPoint> mIcefloeDrowning2) {
        drowningFloe.dispose();
        mDrowningFloes.remove(drowningFloe);
        
        IceFloeDrowning newDrowningFloe = new IceFloeDrowning(mIcefloe, mIcefloeDrowning1);
        IceFloeDrowning newDrowningFloe2 = new IceFloeDrowning(mIcefloe, mIcefloeDrowning2);
        mDrowningFloes.add(newDrowningFloe);
        mDrowningFloes.add(newDrowningFloe2);

        mDrowningIceFlowAdded = true;
    }
    
    public float getCurrentScore() {
        return mCurScore;
    }
    
    /**
     * Equals the percent of the start area cut. With a start area of 100 and a current area of 30,
     * the score is 70 / 70 = 1.0, giving 70.
     */
    public float getPercentageSliced() {
        return (mCurScore * 70f);
    }
    
    public int getCurrentSlices() {
        return mCurSlices;
    }
    
    /**
     * A start area of zero makes the float division yield NaN or infinity rather than throw.
     */
    public void calculateCurrentScore() {
        final float targetScore = 0.7f;
        final float curAreaCut = mStartArea - mCurrentArea;

        mCurScore = curAreaCut / (mStartArea * targetScore);
    }
    
    /**
     * Strictly greater than 1, so cutting exactly 70% does not yet count.
     */
    public boolean isLevelAreaCut() {
        return mCurScore > 1.0f;
    }
    
    public boolean levelCompleted() {
        final boolean levelLost = mGameState == GameState.YouLose;
        final boolean levelWin = isLevelAreaCut();
        
        return levelWin && !levelLost && !mCreatures.hasAnyEnemies();
    }
    
    /**
     * The start area and counts are taken only after finalizeLevel and updateEdgeRocks, so the
     * score and drowned counts measure from the prepared floe.
     */
    public void loadCurrentLevel(Screen screen, Layer rockLayer) {
        clearLevel();
        getCurrentWorld().LoadCurrentLevel(this);
        mIcefloe.finalizeLevel();
        mIcefloe.updateEdgeRocks(rockLayer);

        mStartArea = mIcefloe.getAreaSize();
        mCurrentArea = mStartArea;
        mCreatures.addToScreen(screen);
        mStartAreaRocksAmount = mIcefloe.getRocksAmount();
        // penguin type ids: 3 = seals, 4 = exploding penguins
        mStartSeals = mCreatures.getAmountOfPenguins(Creatures.SEAL);
        mStartXplodes = mCreatures.getAmountOfPenguins(Creatures.EXPLODING);
    }
    
    /**
     * Powerup timers and queued events are left as they are; resetPowerups clears timers
     * separately.
     */
    public void clearLevel() {
        mCurSlices = 0;
        mGameState = GameState.Running;

        mIcefloe.reset();
        mCreatures.resetPenguins();
        for (int i=0; i< mDrowningFloes.size(); ++i) {
            mDrowningFloes.get(i).dispose();
        }

        mDrowningFloes.clear();
        mCurScore = 0f;
        mXplodedAmount = 0;
    }

    public boolean trySliceIce(ArrayList<Vector2> mCurrentTouchesArray) {
        return mIceSplitter.trySliceIce(mCurrentTouchesArray, mIcefloe);
    }

    public ExplosionHandler tryInitExplosion(Vector2 centerPos, float explodeRadiusSize) {
        return new ExplosionHandler(this, centerPos, explodeRadiusSize);
    }

    /**
     * Returns true when the list is empty.
     */
    public boolean drowningFloesFinished() {
        for (int i = 0; i< mDrowningFloes.size(); ++i) {
            if (!mDrowningFloes.get(i).isFinished()) return false;
        }
        return true;
    }

    public void addActionToEndOfTurn(Event action) {
        mEvents.add(action);
    }

    /**
     * The event's start runs immediately on queuing; update then advances it each tick.
     */
    public void addActionToEndOfTurnDelayed(DelayedEvent action) {
        mEventsDelayed.add(action);
        action.start();
    }

    public void bombDetonated() {
        mXplodedAmount++;
    }

    public String getAndClearCurrentNotify() {
        String tmp = mCurrentNotifyText;
        mCurrentNotifyText = null;
        return tmp;
    }

    public void showText(String text) {
        mCurrentNotifyText = text;
    }
    
    /**
     * A timer at 2 calls continueFish on the next tick for the two follow-fish items, then
     * stopPowerup on the tick after.
     */
    private void handlePowerups() {
        for (int i = 0; i < Model.POWERSUPS_SIZE; ++i) {
            if (mPowerupRemaining[i] > 0) {
                --mPowerupRemaining[i];

                if (mPowerupRemaining[i] == 0) {
                    mPowerupsJustChanged = true;
                    mCreatures.stopPowerup(SHOP_ITEMS[i]);
                } else if (i == ShopItem.FollowFish.ordinal() || i == ShopItem.FollowFish2.ordinal()) {
                    mPowerupsJustChanged = true;
                    mCreatures.continueFish(ShopItem.values()[i]);
                }
            }
        }
    }

    /**
     * Stops every powerup, active or not, before zeroing the timers.
     */
    public void resetPowerups() {
        for (int i = 0; i < Model.POWERSUPS_SIZE; ++i) {
            mCreatures.stopPowerup(SHOP_ITEMS[i]);
        }
        for (int i = 0; i < Model.POWERSUPS_SIZE; ++i) {
            mPowerupRemaining[i] = 0;
        }
        mPowerupsJustChanged = true;
    }

    public boolean isEnabled(ShopItem powerup) {
        return mPowerupRemaining[powerup.ordinal()] > 0;
    }

    public boolean canStartPowerup(ShopItem powerup) {
        if (powerup.mPowerupType == ShopItem.Powerup.FreezeSeals && !mCreatures.hasAnyEnemies()) {
            mCurrentNotifyText = Values.getText("pufreezeseals_fail");
            return false;
        }
        return true;
    }

    /**
     * 2.5 s becomes 125 cycles. Time stacks onto a running powerup, but the creatures are told to
     * start only when it is inactive, except FreezeSeals, which restarts every time. The method
     * always returns true.
     */
    public boolean startPowerup(ShopItem powerup) {
        // duration is counted in update cycles, 50 per second
        final long durationCycles = Math.round(50f * powerup.mDurationInS);

        if (!isEnabled(powerup) || powerup.mPowerupType == ShopItem.Powerup.FreezeSeals) {
            mPowerupsJustChanged = true;
            mCreatures.startPowerup(powerup);
        }

        mPowerupRemaining[powerup.ordinal()] += durationCycles;
        return true;
    }

    public LevelInfo getCurrentInfo() {
        return new LevelInfo(getCurrentWorld(), getCurrentLevel(), mStartArea, mStartXplodes, mStartSeals, mStartAreaRocksAmount);
    }

    /**
     * Seals and rocks drowned are the load-time counts minus what remains now.
     */
    public LevelCompletedStats generateLevelCompletedInfo() {
        LevelInfo levelInfo = getCurrentInfo();
        int sealsDrowned = mStartSeals-mCreatures.getAmountOfPenguins(Creatures.SEAL);
        float rocksDrowned = mStartAreaRocksAmount - mIcefloe.getRocksAmount();
        return new LevelCompletedStats(levelInfo, getPercentageSliced(), getCurrentSlices(), mXplodedAmount, sealsDrowned, rocksDrowned);
    }

    public long getRemaining(ShopItem item) {
        return mPowerupRemaining[item.ordinal()];
    }
}
