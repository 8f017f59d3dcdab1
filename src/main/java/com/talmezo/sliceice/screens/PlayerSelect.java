/*
 * Shows up to four player save slots under a title and turns a tap on one into the active player.
 * The constructor stacks the slot panels down from the title through createSlot. createSlot
 * attaches per-id Event fields to each panel and its delete cross. Selecting runs doSelectPlayer,
 * which either sets the screen to DONE at once or first asks for a name through libGDX text input.
 * update polls mState and, on DONE, builds the Player and moves to MainMenu. Deleting opens a
 * PlayerDelete child screen.
 */
package com.talmezo.sliceice.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.talmezo.common.Event;
import com.talmezo.common.GameObject;
import com.talmezo.common.GameObjectSprite;
import com.talmezo.common.GameObjectText;
import com.talmezo.common.Settings;
import com.talmezo.common.Values;
import com.talmezo.common.layouts.AlignLayout;
import com.talmezo.common.screens.Screen;
import com.talmezo.common.screens.ScreenTransition;
import com.talmezo.generated.AtlasAssets;
import com.talmezo.sliceice.Assets;
import com.talmezo.sliceice.GameFont;
import com.talmezo.sliceice.GameTexture;
import com.talmezo.sliceice.model.Player;

public class PlayerSelect extends Screen {
    /**
     * Screen phase shared by the input callbacks and update; update acts only on DONE.
     */
    enum E_STATE {
        SELECTING,
        INPUT_NAME,
        DONE
    }

    /**
     * Slot id (1 to 4) of the last tapped panel, stored before any name prompt so that update can
     * build the Player for it once the state becomes DONE.
     */
    protected int mSelectedId;

    protected E_STATE mState = E_STATE.SELECTING;

    public PlayerSelect() {
        // menubg is a field initializer, and those run before the constructor body whatever their
        // place in the source, so the sprite already exists here and can be an anchor for the slot
        // layouts.
        menubg.setLayout(new AlignLayout(AlignLayout.HorizontalAlign.LEFT, AlignLayout.VerticalAlign.BOTTOM, AlignLayout.SizeAlign.FILL, AlignLayout.SizeAlign.FILL));

        float margin = Values.height * 0.02f;

        // Top offset in pixels: a margin of 2% of screen height plus the ad band height.
        float yStartValueTop = margin + Assets.getAdSize();
        GameObjectText titleText = GameObjectText.createSingleLine("playerselecttitle", GameFont.ICE, this, 2, true, 0.9f);
        titleText.setLayout(new AlignLayout(AlignLayout.HorizontalAlign.CENTER, AlignLayout.VerticalAlign.TopPx(yStartValueTop), AlignLayout.SizeAlign.MANUAL, AlignLayout.SizeAlign.MANUAL));

        // Slots begin below the title by its rendered height plus another 10% of screen height.
        float slotsTopY = yStartValueTop + titleText.getBoundingRectangle().getHeight() + Values.height * 0.1f;

        int numPanels = 4;

        // panelHeight is a fraction of screen height: the space below the title, minus a 20%
        // bottom band, split across four panels. With height 800 and slotsTopY 200, it is
        // (800 - 200 - 160) / 800 / 4 = 0.1375.
        float panelHeight = ((Values.height - slotsTopY - Values.height * 0.2f) / Values.height) / (float) numPanels;

        int row = 0;
        // Starts as the title so the first slot is anchored under it; each created slot then
        // becomes the anchor for the next.
        GameObject prevPanel = titleText;
        boolean newPlayerSlotCreated = false;
        // Slot ids run 1 to 4 and keep their id even when skipped. With names "A", "", "B", ""
        // panels appear for ids 1, 2 (as the new-player slot) and 3, and id 4 gets none.
        while (row < numPanels) {
            int id = row + 1;
            String name = Assets.getPlayerName(id);
            if (name.length() != 0) {
                prevPanel = createSlot(name, id, prevPanel, slotsTopY, panelHeight);
            }
            else {
                // only one empty "new player" slot is shown
                if (!newPlayerSlotCreated) {
                    newPlayerSlotCreated = true;
                    prevPanel = createSlot(name, id, prevPanel, slotsTopY, panelHeight);
                }
            }
            ++row;
        }
    }

    /**
     * Full-screen background at z -100, also the horizontal reference for panel and cross layouts.
     */
    GameObjectSprite menubg = new GameObjectSprite(GameTexture.MENU_BG, -100, this);

    /**
     * One Event per id so createSlot can pick a handler with a switch; the delete events below
     * follow the same pattern.
     */
    private Event selectPlayer1 = new Event() {
        @Override
        public void action() {
            doSelectPlayer(1);
        }
    };

    private Event selectPlayer2 = new Event() {
        @Override
        public void action() {
            doSelectPlayer(2);
        }
    };

    private Event selectPlayer3 = new Event() {
        @Override
        public void action() {
            doSelectPlayer(3);
        }
    };

    private Event selectPlayer4 = new Event() {
        @Override
        public void action() {
            doSelectPlayer(4);
        }
    };

    private Event deletePlayer1 = new Event() {
        @Override
        public void action() {
            doDeletePlayer(1);
        }
    };

    private Event deletePlayer2 = new Event() {
        @Override
        public void action() {
            doDeletePlayer(2);
        }
    };

    private Event deletePlayer3 = new Event() {
        @Override
        public void action() {
            doDeletePlayer(3);
        }
    };

    private Event deletePlayer4 = new Event() {
        @Override
        public void action() {
            doDeletePlayer(4);
        }
    };

    /**
     * mSelectedId is set first. A slot with a stored name goes straight to DONE, while an empty
     * slot opens a name prompt whose callbacks set the state later.
     */
    private void doSelectPlayer(final int id) {
        mSelectedId = id;
        String name = Assets.getPlayerName(id);
        if (name.length() == 0) {
            Input.TextInputListener listen = new Input.TextInputListener() {
                @Override
                public void input(String name) {
                    // A blank entry falls back to "Player" plus the slot id, for example
                    // "Player2".
                    if (name.length() == 0) {
                        name = "Player" + id;
                    }

                    if (name.length() != 0) {
                        String pattern = "[^0-9a-zA-Z]";
                        // Only ASCII letters and digits are kept: "Jo hn!_Doe123" becomes
                        // "JohnDoe123".
                        String trimmedName = name.replaceAll(pattern, "");

                        // Names are capped at 8 characters, so "JohnDoe123" is cut to "JohnDoe1";
                        // shorter names keep their own length so substring cannot go out of range.
                        int length = 8;
                        if (trimmedName.length() < 8) {
                            length = trimmedName.length();
                        }

                        trimmedName = trimmedName.substring(0, length);

                        // Input made only of stripped characters, such as "!!!", ends up empty and
                        // gets the "Player" plus id default.
                        if (trimmedName.length() == 0) {
                            trimmedName = "Player" + id;
                        }

                        // The name is stored and preferences saved before DONE is set, so the
                        // Player that update builds for this id finds the new name.
                        Assets.setPlayerName(id, trimmedName);
                        Settings.savePreferences();
                        mState = E_STATE.DONE;
                    }
                }

                @Override
                public void canceled() {
                    // Cancelling leaves the slot empty and returns to waiting for a tap.
                    mState = E_STATE.SELECTING;
                }
            };

            // Opens the platform text prompt with an empty default value; the result arrives
            // through the listener above.
            Gdx.input.getTextInput(listen, "输入名字", "");
        }
        else {
            mState = E_STATE.DONE;
        }
    }

    private void doDeletePlayer(int id) {
        // The delete screen is pushed as a child for this slot id; this screen makes no change
        // itself.
        Assets.ScreenManager.transitionFromRightToLeft(new PlayerDelete(id), ScreenTransition.TransitionType.Child);
    }

    /**
     * Builds one slot panel at 70% of screen width (1 - 0.05 - 0.25), leaving the right 25% for
     * the delete cross, and returns it so the caller can chain the next slot.
     */
    private GameObjectSprite createSlot(String name, int id, GameObject prevPanel, float topY, float height) {

        float marginLeft = 0.05f;
        float marginRight = 0.25f;

        GameObjectSprite panel = new GameObjectSprite(AtlasAssets.GameAtlasRegion.ACHIEVEMENTICEGOLD, 0, this);
        if (prevPanel != null) {
            // Placed below prevPanel with a 0.05 gap; height is the screen fraction computed in
            // the constructor.
            panel.setLayout(new AlignLayout(menubg, prevPanel,
                    AlignLayout.HorizontalAlign.Left(marginLeft),
                    AlignLayout.VerticalAlign.ToBottomOf(0.05f, 0.0f),
                    AlignLayout.SizeAlign.SpecifiedScreenPct(1.0f - marginLeft - marginRight),
                    AlignLayout.SizeAlign.SpecifiedScreenPct(height)));
        } else {
            panel.setLayout(new AlignLayout(AlignLayout.HorizontalAlign.Left(marginLeft),
                    AlignLayout.VerticalAlign.TopPx(topY),
                    AlignLayout.SizeAlign.SpecifiedScreenPct(1.0f - marginLeft - marginRight),
                    AlignLayout.SizeAlign.SpecifiedScreenPct(height)));
        }

        // Ids outside 1 to 4 get no select event.
        switch(id) {
            case 1:
                panel.setEvent(selectPlayer1);
                break;

            case 2:
                panel.setEvent(selectPlayer2);
                break;

            case 3:
                panel.setEvent(selectPlayer3);
                break;

            case 4:
                panel.setEvent(selectPlayer4);
                break;
        }

        // Only named slots show their name and a delete cross; the empty slot shows the new-player
        // label and cannot be deleted.
        if (name.length() != 0) {
            GameObjectText.createSingleLine(name, GameFont.ICE, this, 2, false, 0.9f).setLayout(new AlignLayout(panel, AlignLayout.HorizontalAlign.CENTER, AlignLayout.VerticalAlign.CENTER, AlignLayout.SizeAlign.MANUAL, AlignLayout.SizeAlign.MANUAL));
            // The cross is sized to the 0.25 right margin, keeps its aspect ratio, and is centred
            // vertically on the panel.
            GameObjectSprite cross = new GameObjectSprite(AtlasAssets.GameAtlasRegion.DISABLED, 0, this).setLayout(new AlignLayout(menubg, panel, AlignLayout.HorizontalAlign.Right(0.0f), AlignLayout.VerticalAlign.CENTER, AlignLayout.SizeAlign.SpecifiedScreenPct(marginRight), AlignLayout.SizeAlign.KEEPRATIO));

            switch (id) {
                case 1:
                    cross.setEvent(deletePlayer1);
                    break;

                case 2:
                    cross.setEvent(deletePlayer2);
                    break;

                case 3:
                    cross.setEvent(deletePlayer3);
                    break;

                case 4:
                    cross.setEvent(deletePlayer4);
                    break;
            }
        }
        else {
            GameObjectText.createSingleLine("新玩家", GameFont.ICE, this, 2, false, 0.9f).setLayout(new AlignLayout(panel, AlignLayout.HorizontalAlign.CENTER, AlignLayout.VerticalAlign.CENTER, AlignLayout.SizeAlign.MANUAL, AlignLayout.SizeAlign.MANUAL));
        }

        return panel;
    }

    @Override
    public void goBack() {
        Assets.dispose(true);
    }

    @Override
    public void handleMenuPress() {
    }

    @Override
    public void update() {
        // Checked each frame, which is how the result of a tap or a name prompt turns into a
        // Player and a move to MainMenu.
        if (mState == E_STATE.DONE) {
            Assets.player = new Player(mSelectedId);
            Assets.ScreenManager.transitionTopToBottom(new MainMenu());
        }

        super.updateCam();
    }

    @Override
    public void pause() {
    }
}
