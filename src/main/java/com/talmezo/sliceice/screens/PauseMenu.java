/*
 * Builds the pause overlay: a background, the logo, the slice target and fish reward for three
 * stars on the current level, and buttons that each fire an Event. The anonymous Event fields hold
 * the button actions; most open another sub-screen through Assets.ScreenManager, while
 * soundstoggle changes Settings and then calls updateButtons so the music button image and its two
 * labels match the new state. musicButton, sfxOnlyText and alloffText are shared between the
 * constructor and updateButtons, so they must be assigned before updateButtons first runs. Game
 * music is started on construction and on resume, and stopped on pause.
 */
package com.talmezo.sliceice.screens;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.talmezo.common.Event;
import com.talmezo.common.GameObjectSprite;
import com.talmezo.common.GameObjectText;
import com.talmezo.common.Localization;
import com.talmezo.common.Settings;
import com.talmezo.common.layouts.AlignLayout;
import com.talmezo.common.screens.Screen;
import com.talmezo.common.screens.ScreenManager;
import com.talmezo.common.screens.SubScreen;
import com.talmezo.generated.AtlasAssets;
import com.talmezo.sliceice.Assets;
import com.talmezo.sliceice.GameFont;
import com.talmezo.sliceice.GameTexture;
import com.talmezo.sliceice.SoundManager;
import com.talmezo.sliceice.model.LevelInfo;
import com.talmezo.sliceice.model.Model;
import com.talmezo.sliceice.model.World;

public class PauseMenu extends SubScreen {

    Event info = new Event() {
        public void action() {
            Assets.ScreenManager.transitionToSubScreen(new Info());

        }
    };
    Event offers = new Event() {
        public void action() {
            Assets.ScreenManager.transitionToSubScreen(new GetMoney());

        }
    };
    // Cycles: music and sounds -> sounds only -> all off -> music and sounds
    Event soundstoggle = new Event() {
        public void action() {

            // Music on with sounds off skips the sounds-only step: turning music off here leaves
            // both off, which updateButtons shows with the all-off label.
            if (Settings.getMusicEnabled()) {
                Settings.setMusicEnabled(!Settings.getMusicEnabled());
            } else {
                if (Settings.getSoundsEnabled()) {
                    Settings.setSoundsEnabled(!Settings.getSoundsEnabled());
                } else {
                    Settings.setSoundsEnabled(true);
                    Settings.setMusicEnabled(true);

                }

            }

            // Playback follows the new music flag on every press, so the toggle takes effect at
            // once instead of on the next screen.
            if (!Settings.getMusicEnabled()) {
                SoundManager.stopAllMusicStatic();
            } else {
                SoundManager.GameMusic.SLICE_ICE_MUSIC.play();
            }

            // Brings the button image and labels in line with the state just chosen.
            updateButtons();

        }
    };
    Event openachievements = new Event() {
        public void action() {
            Assets.ScreenManager.transitionToSubScreen(new Achievements());

        }
    };
    Event selectlevel = new Event() {
        public void action() {
            Assets.ScreenManager.transitionLeftToRightBackwards(new SelectLevel());

        }
    };
    Event nextlevel = new Event() {
        public void action() {

            // Advances only when the next level is unlocked; otherwise the current level is kept
            // and InGame is entered again. For example, with level 3 current and level 4 opened,
            // Model moves to level 4 before the transition.
            if (Assets.player.isLevelOpened(Model.getCurrentWorld(), Model.getCurrentLevel() + 1)) {
                Model.setLevel(Model.getCurrentLevel() + 1);
            }

            // The game screen comes from InGame.getInGame() and becomes the new top screen, not a
            // sub-screen.
            Assets.ScreenManager.transitionLeftToRightNewTopScreen(InGame.getInGame());

        }
    };

    Event openshop = new Event() {
        public void action() {
            Assets.ScreenManager.transitionToSubScreen(new Shop());

        }
    };
    GameObjectSprite musicButton;

    public PauseMenu() {
        //BACKGROUND
        GameObjectSprite menubg = new GameObjectSprite(GameTexture.MENU_BG, -100, this);
        menubg.setLayout(new AlignLayout(AlignLayout.HorizontalAlign.LEFT, AlignLayout.VerticalAlign.BOTTOM,
                AlignLayout.SizeAlign.FILL, AlignLayout.SizeAlign.FILL));
        
        // Both values are fractions shared by the corner buttons, so those buttons keep the same
        // distance from the edges and the same size.
        final float buttonMargin = 0.02f;

        final float buttonSize = 0.15f;

        GameObjectSprite logo = new GameObjectSprite(AtlasAssets.GameAtlasRegion.LOGONEW2, 0, this);
        logo.setLayout(new AlignLayout(AlignLayout.HorizontalAlign.CENTER, AlignLayout.VerticalAlign.Top(0.05f, 0.0f),
                AlignLayout.SizeAlign.KEEPRATIO, AlignLayout.SizeAlign.SpecifiedScreenPct(0.25f)));

        //THREE STARS OR MONEY
        GameFont upperFont = GameFont.ICE;
        String for3Stars = String.valueOf(LevelInfo.getSlicesFor3stars(Model.getCurrentWorld(), Model.getCurrentLevel()));
        // String.replace swaps every %s in the localized text for the slice count; with 12 slices
        // required, each %s becomes 12.
        String forstarsTxt = Localization.getl("for3stars").replace("%s", for3Stars);
        GameObjectText forstars = GameObjectText.createSingleLine(forstarsTxt, upperFont, 10, 10, this, false, 0.60f);
        // Placed below the logo, so this line and the lines chained under it move with the logo's
        // size.
        forstars.setLayout(new AlignLayout(menubg, logo, AlignLayout.HorizontalAlign.CENTER,
                AlignLayout.VerticalAlign.ToBottomOf(0.05f, 0.0f), AlignLayout.SizeAlign.MANUAL, AlignLayout.SizeAlign.MANUAL));

        String rewardfor3Stars = String.valueOf(Model.getCurrentWorld().getMoneyFor3Stars(Model.getCurrentLevel()));
        // Unlike the line above, the reward amount is appended to the end of the localized text
        // instead of substituted into it.
        String rewardforstarsTxt = Localization.getl("rewardfor3stars") + rewardfor3Stars;
        GameObjectText rewardforstars = GameObjectText.createSingleLine(rewardforstarsTxt, upperFont, 10, 10, this, false, 0.60f)
                .setLayoutDefault(menubg, forstars, AlignLayout.HorizontalAlign.CENTER,
                AlignLayout.VerticalAlign.ToBottomOf(0.05f, 0.0f));

        //FISH
        new GameObjectSprite(AtlasAssets.GameAtlasRegion.FISUKOLIKKO1, 2, this)
                .setLayout(new AlignLayout(rewardforstars, AlignLayout.HorizontalAlign.ToRightOf(0.01f, 0.0f),
                AlignLayout.VerticalAlign.CENTER, AlignLayout.SizeAlign.KEEPRATIO, AlignLayout.SizeAlign.SpecifiedPct(1.5f)));
        
        //BUTTONS
        GameObjectSprite continueButton = new GameObjectSprite(AtlasAssets.GameAtlasRegion.PLAYBUTTON, 0, this).setLayout(
                new AlignLayout(null, rewardforstars, AlignLayout.HorizontalAlign.CENTER,
                AlignLayout.VerticalAlign.ToBottomOf(0.08f, 0.0f), AlignLayout.SizeAlign.SpecifiedPct(0.42f),
                AlignLayout.SizeAlign.KEEPRATIO));
        // The play button uses gobacktoparent, inherited from SubScreen, instead of an event
        // defined here.
        continueButton.setEvent(gobacktoparent);
        
        GameObjectSprite achievements=new GameObjectSprite(AtlasAssets.GameAtlasRegion.ACHIEVBUTTON,0,this);
        // Achievements and shop mirror each other, at offset 0.27 from the right and left edges on
        // the same bottom margin.
        achievements.setLayout(new AlignLayout(null,null,AlignLayout.HorizontalAlign.Right(0.27f),
                AlignLayout.VerticalAlign.Bottom(buttonMargin),AlignLayout.SizeAlign.SpecifiedScreenPct(0.2f),
                AlignLayout.SizeAlign.KEEPRATIO));
        achievements.setEvent(openachievements);
        
        GameObjectSprite shop = new GameObjectSprite(AtlasAssets.GameAtlasRegion.BUTTONSHOP, 0, this);
        shop.setLayout(new AlignLayout(null, null, AlignLayout.HorizontalAlign.Left(0.27f),
                AlignLayout.VerticalAlign.Bottom(buttonMargin), AlignLayout.SizeAlign.SpecifiedScreenPct(0.2f),
                AlignLayout.SizeAlign.KEEPRATIO));
        shop.setEvent(openshop);

        GameObjectSprite exitButton = new GameObjectSprite(AtlasAssets.GameAtlasRegion.MENUBUTTON, 0, this).
                setLayout(new AlignLayout(AlignLayout.HorizontalAlign.Right(buttonMargin),
                AlignLayout.VerticalAlign.Bottom(buttonMargin), AlignLayout.SizeAlign.SpecifiedScreenPct(buttonSize),
                AlignLayout.SizeAlign.KEEPRATIO));
        // Leaving goes to SelectLevel with the backwards left-to-right transition.
        exitButton.setEvent(selectlevel);

        // The next-level button exists only if that level was unlocked when this menu was built;
        // it is stacked directly above the exit button in the bottom-right corner.
        if (Assets.player.isLevelOpened(Model.getCurrentWorld(), Model.getCurrentLevel() + 1)) {
            GameObjectSprite nextLevelBtn = new GameObjectSprite(AtlasAssets.GameAtlasRegion.NEXTLEVELBUTTON, 0, this)
                    .setLayout(new AlignLayout(null, exitButton, AlignLayout.HorizontalAlign.Right(buttonMargin),
                    AlignLayout.VerticalAlign.ToTopOf(0, buttonMargin),
                    AlignLayout.SizeAlign.SpecifiedScreenPct(buttonSize), AlignLayout.SizeAlign.KEEPRATIO));
            nextLevelBtn.setEvent(nextlevel);
            
        }

        musicButton = new GameObjectSprite(AtlasAssets.GameAtlasRegion.BUTTONMUSIC, 0, this)
                .setLayout(new AlignLayout(AlignLayout.HorizontalAlign.Left(buttonMargin),
                AlignLayout.VerticalAlign.Bottom(buttonMargin), AlignLayout.SizeAlign.SpecifiedScreenPct(buttonSize),
                AlignLayout.SizeAlign.KEEPRATIO));
        musicButton.setEvent(soundstoggle);

        // Both labels are centered over the music button; their visibility is set by
        // updateButtons, and at most one is visible at a time.
        sfxOnlyText = GameObjectText.createMultiLine("sfxonly", GameFont.ICE, this, 1, true,
                BitmapFont.HAlignment.CENTER, 0.35f).setLayoutDefault(musicButton, AlignLayout.HorizontalAlign.CENTER,
                AlignLayout.VerticalAlign.CENTER);
        alloffText = GameObjectText.createMultiLine("alloff", GameFont.ICE, this, 1, true, BitmapFont.HAlignment.CENTER, 0.35f).
                setLayoutDefault(musicButton, AlignLayout.HorizontalAlign.CENTER, AlignLayout.VerticalAlign.CENTER);

        // The help button is stacked above the music button with twice the usual margin.
        new GameObjectSprite(AtlasAssets.GameAtlasRegion.BUTTONHELP, 0, this).setLayout(new AlignLayout(
                musicButton, AlignLayout.HorizontalAlign.CENTER, AlignLayout.VerticalAlign.ToTopOf(0, 2 * buttonMargin),
                AlignLayout.SizeAlign.SpecifiedScreenPct(buttonSize), AlignLayout.SizeAlign.KEEPRATIO))
                .setEvent(new Event() {
            public void action() {
                // The current world's tutorial texture may be null, which selects the second
                // branch.
                final GameTexture tutTex = Model.getCurrentWorld().getTutorialTex();
                if (tutTex != null) {
                     ScreenManager.ScreenManager.transitionToSubScreen(new Tutorial(tutTex));
                } else {
                     // Fall back to the first world's tutorial
                     ScreenManager.ScreenManager.transitionToSubScreen(new Tutorial(World.First.getTutorialTex()));
                }
            }
        });
        // Must come after musicButton and both labels are assigned, because updateButtons
        // dereferences all three.
        updateButtons();

        SoundManager.GameMusic.SLICE_ICE_MUSIC.play();

    }

    private void updateButtons() {
        // The image depends only on the music flag; the two labels tell apart the sounds-only and
        // all-off states.
        musicButton.setRegion((Settings.getMusicEnabled()) ? AtlasAssets.GameAtlasRegion.BUTTONMUSIC
                : AtlasAssets.GameAtlasRegion.BUTTONNOSOUND);
        if (!Settings.getMusicEnabled() && Settings.getSoundsEnabled()) {
            sfxOnlyText.mVisible = true;
        } else {
            sfxOnlyText.mVisible = false;
        }
        
        if (!Settings.getMusicEnabled() && !Settings.getSoundsEnabled()) {
            alloffText.mVisible = true;
        } else {
            alloffText.mVisible = false;
        }

    }

    public void update() {
        updateCam();


    }

    GameObjectText sfxOnlyText;
    GameObjectText alloffText;

    /**
     * Menu presses are ignored while this menu is shown.
     */
    @Override
    public void handleMenuPress() {
        
    }

    @Override
    public void resume() {
        super.resume();
        // Restarts the game music after the base resume work.
        SoundManager.GameMusic.SLICE_ICE_MUSIC.play();
    }

    @Override
    public void pause() {

        // All music stops while the app is paused; resume starts it again.
        SoundManager.stopAllMusicStatic();
    }

    @Override
    public Screen createNewDefaultParent() {
        // Returns a fresh MainMenu as this sub-screen's default parent.
        return new MainMenu();
    }
}
