/*
 * Builds a vertically scrolling grid of the current world's levels for the current player, three
 * per row, and opens the chosen level. Opened levels get an unlocked sprite, a number, stars,
 * best-score text and a tap event; the others get a locked sprite. A coin icon and the money count
 * are added as fixed items, and the coin opens the Shop. The constructor records the y of the last
 * opened level and how far the grid runs below the screen. initImpl turns these into the scroll
 * range and start position.
 */
package com.talmezo.sliceice.screens;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.MathUtils;
import com.talmezo.common.Event;
import com.talmezo.common.GameObjectSprite;
import com.talmezo.common.GameObjectText;
import com.talmezo.common.Layer;
import com.talmezo.common.Values;
import com.talmezo.common.layouts.AlignLayout;
import com.talmezo.common.screens.Screen;
import com.talmezo.common.screens.ScreenManager;
import com.talmezo.common.screens.ScreenTransition;
import com.talmezo.common.screens.ScrollableScreenVertical;
import com.talmezo.generated.AtlasAssets;
import com.talmezo.sliceice.Assets;
import com.talmezo.sliceice.GameFont;
import com.talmezo.sliceice.GameTexture;
import com.talmezo.sliceice.SoundManager;
import com.talmezo.sliceice.model.LevelInfo;
import com.talmezo.sliceice.model.Model;
import com.talmezo.sliceice.model.Player;
import com.talmezo.sliceice.model.World;

public class SelectLevel extends ScrollableScreenVertical {
    GameFont levelNoFont = GameFont.ICE;
    /**
     * y of the last opened level minus one margin, in grid order; it stays 0.0 if no level is
     * opened. initImpl converts it into a scroll offset.
     */
    float mCurrentAchievedLevelY;
    static Float mLastYPos = null;
    /**
     * How far the grid reaches below the screen bottom, used as the far end of the scroll range.
     */
    float mYCurrentBottom;
    float levelButtonSize;

    @Override
    public Screen createNewDefaultParent() {
        return new SelectWorld(true);
    }

    public SelectLevel() {
        super(false);

        // Six screen-sized backgrounds are chained into one vertical strip: one placed above
        // menubg, then menubg and four below it, alternating between the plain sprite at z -100
        // and the one built with the false, true arguments at z -99. The strip keeps the
        // background behind the grid while it scrolls.
        GameObjectSprite menubg = new GameObjectSprite(GameTexture.MENU_BG, -100);
        menubg.setLayout(new AlignLayout(AlignLayout.HorizontalAlign.LEFT, AlignLayout.VerticalAlign.BOTTOM, AlignLayout.SizeAlign.FILL, AlignLayout.SizeAlign.FILL));
        GameObjectSprite menubgInverted = new GameObjectSprite(GameTexture.MENU_BG, -99, false, true);
        menubgInverted.setLayout(new AlignLayout(menubg, AlignLayout.HorizontalAlign.LEFT, AlignLayout.VerticalAlign.TO_BOTTOM_OF, AlignLayout.SizeAlign.FILL, AlignLayout.SizeAlign.FILL));

        GameObjectSprite menubg2 = new GameObjectSprite(GameTexture.MENU_BG, -100);
        menubg2.setLayout(new AlignLayout(menubgInverted, AlignLayout.HorizontalAlign.LEFT, AlignLayout.VerticalAlign.TO_BOTTOM_OF, AlignLayout.SizeAlign.FILL, AlignLayout.SizeAlign.FILL));
        GameObjectSprite menubgInverted2 = new GameObjectSprite(GameTexture.MENU_BG, -99, false, true);
        menubgInverted2.setLayout(new AlignLayout(menubg2, AlignLayout.HorizontalAlign.LEFT, AlignLayout.VerticalAlign.TO_BOTTOM_OF, AlignLayout.SizeAlign.FILL, AlignLayout.SizeAlign.FILL));

        GameObjectSprite menubgInvertedPre = new GameObjectSprite(GameTexture.MENU_BG, -99, false, true);
        menubgInvertedPre.setLayout(new AlignLayout(menubg, AlignLayout.HorizontalAlign.LEFT, AlignLayout.VerticalAlign.TO_TOP_OF, AlignLayout.SizeAlign.FILL, AlignLayout.SizeAlign.FILL));
        GameObjectSprite menubgPost = new GameObjectSprite(GameTexture.MENU_BG, -100);
        menubgPost.setLayout(new AlignLayout(menubgInverted2, AlignLayout.HorizontalAlign.LEFT, AlignLayout.VerticalAlign.TO_BOTTOM_OF, AlignLayout.SizeAlign.FILL, AlignLayout.SizeAlign.FILL));

        Player player = Assets.getCurrentPlayer();
        World world = Model.getCurrentWorld();
        int levelAmount = world.getAmountOfLevels();
        int columns = 3;
        // Rows round up, so 10 levels give 4 rows, and the inner loop stops after the 10th button.
        int rowsAmount = MathUtils.ceil(((float) levelAmount) / columns);

        int levelNo = 1;
        mCurrentAchievedLevelY = 0.0f;
        Layer unlockedLayer = new Layer();
        Layer lockedLayer = new Layer();
        Layer textLayer = new Layer();
        Layer starsLayer = new Layer();

        // With width 480, margin is 48 and each button is 96, so three buttons and four margins
        // span exactly the width (4 × 48 + 3 × 96 = 480).
        float margin = Values.width * 0.1f;
        levelButtonSize = (Values.width * 0.6f) / columns;
        // Top row y sits one margin, one button and another margin below the top of the screen,
        // and is lowered further by the ad height.
        float yStartValueTop = Values.height - margin - levelButtonSize - margin;
        yStartValueTop -= Assets.getAdSize();

        mYCurrentBottom = 0;
        for (int row = 0; row < rowsAmount; ++row) {
            float x = margin;
            // Each row is one button plus one margin below the previous row.
            float y = yStartValueTop - levelButtonSize * row - row * margin;

            for (int col = 0; col < columns && levelNo <= levelAmount; ++col, ++levelNo) {
                AtlasAssets.GameAtlasRegion reg = AtlasAssets.GameAtlasRegion.UNLOCKED;
                Layer layerToUse = unlockedLayer;
                // Locked levels go to a separate layer and get no event, text or stars.
                if (!player.isLevelOpened(world, levelNo))
                {
                    reg = AtlasAssets.GameAtlasRegion.LOCKED;
                    layerToUse = lockedLayer;
                }

                GameObjectSprite levelObj = new GameObjectSprite(reg);
                levelObj.mSprite.setSize(levelButtonSize, levelButtonSize);
                levelObj.mSprite.setPosition(x, y);
                if (player.isLevelOpened(world, levelNo)) {
                    addStarsToButton(world, levelNo, levelObj, starsLayer, textLayer);
                    levelObj.setEvent(createEvent(levelNo));
                    // Overwritten by each opened level, so it ends at the last opened one in grid
                    // order.
                    mCurrentAchievedLevelY = y - margin;

                    GameObjectText levelTxt = GameObjectText.createSingleLine(Integer.toString(levelNo), levelNoFont, x, y, null, false, 0.6f);
                    levelTxt.setColor(1.0f, 1.0f, 0.5f, 1.0f);
                    levelTxt.setLayoutDefault(levelObj, AlignLayout.HorizontalAlign.CENTER, AlignLayout.VerticalAlign.CENTER);
                    textLayer.addChild(levelTxt);
                }

                layerToUse.addChild(levelObj);

                x += levelButtonSize + margin;
            }

            // Reset on each row, so only the last row counts. If its y is negative, for example
            // -200 with margin 48, the bottom becomes 248; otherwise it stays one margin.
            mYCurrentBottom = margin;

            if (y < 0) {
                mYCurrentBottom = Math.abs(y - margin);
            }
        }

        GameObjectSprite coinObj = new GameObjectSprite(AtlasAssets.GameAtlasRegion.FISUKOLIKKO1, 100).setLayout(new AlignLayout(AlignLayout.HorizontalAlign.Right(0.05f), AlignLayout.VerticalAlign.Top(0.03f), AlignLayout.SizeAlign.KEEPRATIO, AlignLayout.SizeAlign.SpecifiedPct(0.06f)));
        // Tapping the coin opens the Shop as a sub-screen.
        coinObj.setEvent(new Event() {
            @Override
            public void action() {
                ScreenManager.ScreenManager.transitionToSubScreen(new Shop());
            }
        });
        // Coin and money text go through addFixedItem, not mMainLayer like the grid.
        super.addFixedItem(coinObj);

        String str = Integer.toString(Assets.getCurrentPlayer().getMoney());
        GameObjectText textObj = GameObjectText.createMultiLine(str, GameFont.ICE, 0.0f, 0.0f, null, false, BitmapFont.HAlignment.LEFT, 0.75f);
        // The money count sits just left of the coin, 0.02 away, and is centred vertically on it.
        textObj.setLayout(new AlignLayout(coinObj, AlignLayout.HorizontalAlign.ToLeftOf(0.0f, 0.02f), AlignLayout.VerticalAlign.CENTER, AlignLayout.SizeAlign.MANUAL, AlignLayout.SizeAlign.MANUAL));
        textObj.setZorder(100);
        super.addFixedItem(textObj);

        {
            // Backgrounds are added before the grid layers, and the four grid layers follow in the
            // order unlocked, locked, text, stars.
            mMainLayer.addChild(menubgInvertedPre);
            mMainLayer.addChild(menubg);
            mMainLayer.addChild(menubgInverted);
            mMainLayer.addChild(menubg2);
            mMainLayer.addChild(menubgInverted2);
            mMainLayer.addChild(menubgPost);
            mMainLayer.addChild(unlockedLayer);
            mMainLayer.addChild(lockedLayer);
            mMainLayer.addChild(textLayer);
            mMainLayer.addChild(starsLayer);
        }
    }

    /**
     * Model.setLevel must come first, since the tutorial check reads the current level. A level
     * with a tutorial opens Story in the first world and Tutorial in other worlds; a level without
     * one starts InGame directly.
     */
    private Event createEvent(final int currentLevelNo) {
        return new Event() {
            @Override
            public void action() {
                Model.setLevel(currentLevelNo);
                GameTexture tutTex = Model.getCurrentWorld().getTutorialForLevel(Model.getCurrentLevel());
                if (tutTex != null) {
                    if (Model.getCurrentWorld() == World.First) {
                        Assets.ScreenManager.transitionToSubScreen(new Story(), 0.5f);
                    } else {
                        ScreenManager.ScreenManager.transitionFromRightToLeft(new Tutorial(tutTex), ScreenTransition.TransitionType.NewTopLevel);
                    }
                } else {
                    Assets.ScreenManager.transitionLeftToRightNewTopScreen(InGame.getInGame());
                }
            }
        };
    }

    private void addStarsToButton(World world, int levelNo, GameObjectSprite levelObj, Layer starsLayer, Layer textLayer) {
        // Stars and best text appear only when the record is 0 or more. The first star is drawn
        // for any such record, the second when stars exceed 1 and the third when they exceed 2.
        int record = Assets.getCurrentPlayer().getRecordOfLevel(world, levelNo);
        if (record >= 0) {
            int stars = Assets.getCurrentPlayer().getCurrentAmountOfStars(world, levelNo);
            float starSize = 0.035f;
            float starY = -0.03f;

            float starMargin = 0.01f;
            new GameObjectSprite(AtlasAssets.GameAtlasRegion.PIKKUTAHTI, 1, this)
                    .setLayout(new AlignLayout(levelObj, AlignLayout.HorizontalAlign.Left(starMargin, 0), AlignLayout.VerticalAlign.Top(starY), AlignLayout.SizeAlign.KEEPRATIO, AlignLayout.SizeAlign.SpecifiedScreenPct(starSize)));

            if (stars > 1) {
                    new GameObjectSprite(AtlasAssets.GameAtlasRegion.PIKKUTAHTI, 1, this)
                            .setLayout(new AlignLayout(levelObj, AlignLayout.HorizontalAlign.CENTER, AlignLayout.VerticalAlign.Top(starY, 0), AlignLayout.SizeAlign.KEEPRATIO, AlignLayout.SizeAlign.SpecifiedScreenPct(starSize)));

                    if (stars > 2) {
                        new GameObjectSprite(AtlasAssets.GameAtlasRegion.PIKKUTAHTI, 1, this)
                                .setLayout(new AlignLayout(levelObj, AlignLayout.HorizontalAlign.Right(0, starMargin), AlignLayout.VerticalAlign.Top(starY), AlignLayout.SizeAlign.KEEPRATIO, AlignLayout.SizeAlign.SpecifiedScreenPct(starSize)));
                    }
                }

                String levelBestTxt = Values.getText("levelbest");
                // The "levelbest" template gets the player's record in place of %s1 and the slice
                // count needed for three stars in place of %s2.
                levelBestTxt = levelBestTxt.replace("%s1", Integer.toString(record));
                levelBestTxt = levelBestTxt.replace("%s2", Integer.toString(LevelInfo.getSlicesFor3stars(world, levelNo)));

                GameObjectText levelTxt = GameObjectText.createSingleLine(levelBestTxt, GameFont.BLACK, null, 100, false, 0.45f);
                // The best text is placed under the level button and added to the text layer.
                levelTxt.setLayout(new AlignLayout(levelObj, levelObj, AlignLayout.HorizontalAlign.CENTER, AlignLayout.VerticalAlign.TO_BOTTOM_OF, AlignLayout.SizeAlign.MANUAL, AlignLayout.SizeAlign.MANUAL));
                textLayer.addChild(levelTxt);
            }
    }

    @Override
    protected void initImpl() {
        // A last opened level with a positive y gives no start offset. A negative one becomes a
        // distance down plus two button heights: -300 with button size 96 gives 492.
        if (mCurrentAchievedLevelY > 0) {
            mCurrentAchievedLevelY = 0;
        }
        if (mCurrentAchievedLevelY < 0) {
            mCurrentAchievedLevelY = -mCurrentAchievedLevelY + levelButtonSize * 2.0f;
        }
        float yStartPos = mCurrentAchievedLevelY;
        // The start offset is capped at the grid's bottom extent; with mYCurrentBottom 248, the
        // 492 above becomes 248.
        if (yStartPos > mYCurrentBottom) {
            yStartPos = mYCurrentBottom;
        }
        // Scroll range runs from 0 to the bottom extent and starts at the computed offset.
        super.initScrollable(0, mYCurrentBottom, yStartPos);
    }

    @Override
    public void handleMenuPress() {

    }

    @Override
    public void update() {
        super.update();
    }

    @Override
    public void dispose() {
        // Only the sprite batch is released here.
        mSpriteBatch.dispose();
    }

    @Override
    public void resume() {
        // Level music starts again each time the screen resumes, after the base class resume.
        super.resume();
        SoundManager.GameMusic.SLICE_ICE_MUSIC.play();
    }

    @Override
    public void pause() {
        // Pausing stops all music, not only the level track.
        SoundManager.stopAllMusicStatic();
    }
}
