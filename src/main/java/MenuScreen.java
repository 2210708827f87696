/*
 * Drives the game's title screen: a timed opening animation, a wrapping menu of up to seven rows,
 * and the pages each row opens. Those pages are the scrolling intro text, the save slot list, the
 * sound settings, help, about, and full-screen two-choice prompts. load fetches the images and
 * starts phase 0. After that, update reads MainCanvas.currentKey and advances the timers, and
 * paint draws from the same fields. The state is split between phase (opening animation and menu),
 * inIntro (scrolling story), subOpen with page (which page is up) and cursor (the selection inside
 * it). reset drops the images and returns phase to -1, so load must run again before the menu
 * draws.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class MenuScreen implements Screen {


    /**
     * Lazily created by getInstance and handed back on every later call, so all callers share one
     * menu state.
     */
    private static MenuScreen instance;
    private MainCanvas canvas = null;

    /**
     * Starts at -1, which no paint case matches, so outside an open page nothing is drawn until
     * load sets it to 0.
     */
    private byte phase = -1;

    //0背景渐显  1闪屏  99主菜单

    private int lastItem;

    /**
     * Number of rows stacked vertically in menutext.png; rowHeight is the image height divided by
     * this.
     */
    private int menuRows = 7;
    private Image menuTextImage = null,
    musicImage = null, arrowImage = null, backgroundImage = null, tgImage = null;
    /**
     * Height of one menu row in menutext.png, e.g. a 140 px tall image gives 140 / 7 = 20; integer
     * division drops any remainder.
     */
    private int rowHeight;
    private int menuWidth;

    //页面介绍
    private boolean subOpen = false;
    /**
     * Rows shown by the save list (page 1) and by the help and about pages (4, 5); set to null
     * when a page closes.
     */
    private String[] lines = null;

    /**
     * Counts update calls; it is static, so it keeps counting across reset and load.
     */
    static private int tick = 0;

    /**
     * Music choice being edited on the sound page; it only reaches the player when the page is
     * confirmed.
     */
    private boolean soundOn;

    /**
     * Volume being edited on the sound page, changed in steps of 10 and clamped to 0..100 at the
     * end of update.
     */
    private int volume = 20;
    /**
     * True while the scrolling intro text runs; update and paint then skip the menu, the pages and
     * the phase animation entirely.
     */
    private boolean inIntro;
    private int introState = 0;
    private int flashColor = 0;
    /**
     * Shared counter: phases 1 to 4 step it, and the intro counts it up to 100; load and most
     * phase changes set it back.
     */
    private int timer = 2;
    /**
     * Argument passed to fillAlpha in phase 0; it starts at 240 and drops by 2 per update until it
     * reaches 50 or below.
     */
    private int fadeLevel;
    /**
     * Vertical offset of the first line of textLines; the intro scrolls it, and the prompt pages
     * recompute it on each paint.
     */
    private int scrollY;
    /**
     * Wrapped text for the intro and for the prompts opened through showPage.
     */
    private String[] textLines;

    static String[] urls;

    static String[] pageTexts;
    static String[] labels;
    private boolean busy;
    private Image exitImage;
    /**
     * Set when the picked save slot's name ends with the marker character; while it is set, the
     * slot list ignores moves and back, and a box covers the list.
     */
    private boolean archiveEmpty;
    private boolean active;
    /**
     * Holds the menu row index 0..lastItem while browsing, or the row whose page is open while
     * subOpen. It holds 2012, 2013 or 2014 while a full-screen prompt is up.
     */
    private int page;
    /**
     * Selection inside an open page: the slot index on page 1, row 0 (music) or 1 (volume) on page
     * 3, and the scroll position on pages 4 and 5.
     */
    private int cursor;

    /**
     * Leaves canvas null; load and update reach through canvas, so only instances built by
     * getInstance can run.
     */
    public MenuScreen() {

        this.busy = false;
        this.archiveEmpty = false;
        this.inIntro = false;
        this.active = true;
    }

    /**
     * Builds the instance with the given canvas on the first call only; later calls ignore their
     * argument and return that first instance.
     */
    public static MenuScreen getInstance(final MainCanvas canvas) {
        if (MenuScreen.instance == null) {
            MenuScreen.instance = new MenuScreen(canvas);
        }
        return MenuScreen.instance;
    }

    private MenuScreen(final MainCanvas c) {

        this.busy = false;
        this.archiveEmpty = false;
        this.inIntro = false;
        this.active = true;
        this.canvas = c;
    }

    /**
     * Releases the loaded images and closes any open page; phase -1 keeps paint from drawing the
     * menu, while arrowImage and textLines stay set.
     */
    public final void reset() {


        this.exitImage = null;
        this.cursor = 0;
        this.page = 0;
        this.phase = -1;
        this.lines = null;
        this.tgImage = null;
        this.menuTextImage = null;
        this.subOpen = false;
        this.backgroundImage = null;
        this.musicImage = null;


    }

    /**
     * Must run before update and paint: it loads the images they draw, sizes the menu rows from
     * menutext.png, and starts the fade at phase 0 with fadeLevel 240 on row 0.
     */
    public final void load() {


        this.fadeLevel = 240;
        this.busy = false;
        this.phase = 0;
        this.page = 0;

        this.musicImage = DrawUtil.loadImage(this.musicImage, "/music.png");

        // lastItem becomes the index of the last selectable row: with the extra item it is 7 - 1 =
        // 6 (seven rows), and without it 6 - 1 = 5 (six rows).
        if (MainCanvas.hasExtraItem) {
            this.lastItem = this.menuRows;
        } else {
            this.lastItem = this.menuRows - 1;
        }
        --this.lastItem;
        this.menuTextImage = DrawUtil.loadImage(this.menuTextImage, "/menu/menutext.png");
        this.arrowImage = DrawUtil.loadImage(this.arrowImage, "/menu/imgArrow.png");
        this.rowHeight = this.menuTextImage.getHeight() / this.menuRows;
        // The menu strip, both arrows and the touch zones in pointerPressed are all centered using
        // this width.
        this.menuWidth = this.menuTextImage.getWidth();
        if (MainCanvas.showTg) {
            this.tgImage = DrawUtil.loadImage(this.tgImage, "/tg.png");
        }
        this.backgroundImage = DrawUtil.loadImage(this.backgroundImage, "/menu/menubg.png");
        // Caches the canvas size; most of the layout in paint and pointerPressed uses these
        // copies.
        this.canvas.screenWidth = canvas.getWidth();
        this.canvas.screenHeight = canvas.getHeight();
        this.timer = 0;

    }

    /**
     * Runs one step: first the key in MainCanvas.currentKey goes to whichever screen is up. Then
     * the intro scroll or the phase animation advances, and the sound page's cursor and volume are
     * brought back into range.
     */
    public final void update() {

        ++MenuScreen.tick;

        int lineHeight;
        String text;

        // Keys are handled on three levels, each with its own key table: the intro text, the menu
        // with its opening animation, and an open page.
        if (MainCanvas.currentKey != 0) {
            if (this.inIntro) {
                switch (MainCanvas.currentKey) {
                    // Key 64 ends the intro: MainCanvas.state goes to 0, and reset closes the page
                    // and releases the images.
                    case 64:
                        MainCanvas.state = 0;
                        this.inIntro = false;
                        this.reset();
                        break;
                    default:
                        break;
                }
            } else {
                if (!this.subOpen) {

                    // During the opening animation, keys 16, 32 and 4096 skip straight to the
                    // menu; every other key is ignored.
                    if (phase != 99) {
                        switch (MainCanvas.currentKey) {
                            case 16:
                            case 32:
                            case 4096:
                                phase = 99;
                                timer = 0;
                                break;
                            default:
                                break;
                        }

                    } else {
                        // Keys 1, 4, 512 and 2048 go to the previous row, and 2, 8, 8192 and 32768
                        // to the next. Both ends wrap, e.g. row 0 goes back to lastItem.
                        switch (MainCanvas.currentKey) {
                            case 1:
                            case 4:
                            case 512:
                            case 2048:
                                --this.page;
                                if (this.page < 0) {
                                    this.page = this.lastItem;
                                }
                                break;
                            case 2:
                            case 8:
                            case 8192:
                            case 32768:
                                ++this.page;
                                if (this.page > this.lastItem) {
                                    this.page = 0;
                                }
                                break;
                            case 16:
                            case 32:
                            case 4096:
                                // Opens the page of the current row; every branch falls through to
                                // subOpen = true below.
                                switch (this.page) {
                                    case 0:

                                        // The intro starts just below the screen and scrolls up
                                        // from there.
                                        this.scrollY = canvas.getHeight();

                                        // The first character of the read text is dropped before
                                        // the text is wrapped to the canvas width less 10.
                                        text = this.canvas.readText("/intro");
                                        this.textLines = DrawUtil.splitLines(text.substring(1, text.length()),
                                                canvas.getWidth() - 10);
                                        this.inIntro = true;
                                        break;
                                    case 1:

                                        // The save list shows entries 1 and 2 of saveNames, so
                                        // list index i stands for slot i + 1.
                                        this.lines = new String[2];
                                        this.lines[0] = this.canvas.saveNames[1];
                                        this.lines[1] = this.canvas.saveNames[2];

                                        break;
                                    case 2:
                                        // page is replaced with a prompt number, so the open page
                                        // is 2014 rather than row 2; confirming the prompt puts it
                                        // back to 2.
                                        this.page = 2014;
                                        showPage(2);

                                        break;
                                    case 3:

                                        // The edit starts from the current music setting, so a
                                        // cancel leaves nothing to undo on soundOn.
                                        this.soundOn = GameMain.musicOn;

                                        break;
                                    case 4:


                                        // As with the intro, the help text loses its first
                                        // character; it is wrapped 40 px narrower than the screen.
                                        text = this.canvas.readText("/help");
                                        this.lines = DrawUtil.splitLines(text.substring(1, text.length()),
                                                this.canvas.screenWidth - 40);

                                        break;
                                    case 5:

                                        this.lines = DrawUtil.splitLines(this.canvas.aboutText, this.canvas.screenWidth - 40);
                                        break;
                                    case 6:
                                        // Row 6 opens prompt 2012 with text and url entry 1.
                                        this.page = 2012;
                                        showPage(1);

                                        break;

                                    default:
                                        break;
                                }
                                // Also set when the intro opens; reset clears it when the intro
                                // ends.
                                this.subOpen = true;
                                break;
                        }
                    }

                    // Asks for a repaint after every menu key, even one that changes nothing.
                    this.canvas.refresh();

                } else {

                    // Pages 1, 4 and 5 share the list-style handler in the else branch; the sound
                    // page and the three prompts are handled here.
                    if (this.page != 1 && this.page != 4 && this.page != 5) {
                        if (this.page == 3) {
                            switch (MainCanvas.currentKey) {
                                case 1:
                                case 512:
                                    --cursor;
                                    break;
                                case 2:
                                case 32768:
                                    ++cursor;
                                    break;
                                case 4:
                                case 2048:
                                    // On the music row, left and right both flip soundOn. On the
                                    // volume row they step volume by 10, and the range is enforced
                                    // later in update.
                                    if (cursor == 0) {
                                        if (soundOn) {
                                            soundOn = false;
                                        } else {
                                            soundOn = true;
                                        }

                                    } else {
                                        volume -= 10;
                                    }
                                    break;
                                case 8:
                                case 8192:
                                    if (cursor == 0) {
                                        if (soundOn) {
                                            soundOn = false;
                                        } else {
                                            soundOn = true;
                                        }
                                    } else {
                                        volume += 10;
                                    }
                                    break;
                                case 16:
                                case 32:
                                case 4096:
                                    // Confirm applies the edited volume, calls play with 0 when
                                    // music is on or -1 when it is off, then closes the page.
                                    SoundPlayer.setVolume(volume);
                                    if (soundOn) {
                                        GameMain.sound.play((byte) 0, -1);
                                    } else {
                                        GameMain.sound.play((byte) -1, -1);
                                    }
                                    subOpen = false;
                                    lines = null;
                                    break;
                                case 64:
                                    // Cancelling drops the unapplied volume for the one in use.
                                    volume = SoundPlayer.volume;
                                    subOpen = false;
                                    lines = null;
                                    break;
                                default:
                                    break;
                            }
                        } else if (this.page == 2012) {
                            switch (MainCanvas.currentKey) {
                                case 16:
                                case 32:
                                case 4096:
                                    page = 6;
                                    subOpen = false;
                                    break;
                                case 64:
                                    page = 2013;
                                    showPage(0);
                                    break;
                                default:
                                    break;
                            }

                        } else if (this.page == 2013) {

                            switch (MainCanvas.currentKey) {
                                case 16:
                                case 32:
                                case 4096:
                                    // Failures from shutdown are swallowed so that the url request
                                    // below still runs.
                                    try {
                                        this.canvas.shutdown();
                                    } catch (Exception ex) {

                                    }
                                    try {
                                        this.canvas.midlet.platformRequest(this.url);
                                    } catch (javax.microedition.io.ConnectionNotFoundException e) {
                                    }
                                    break;
                                case 64:
                                    this.canvas.exitGame();
                                    break;
                                default:
                                    break;
                            }
                        } else if (this.page == 2014) {

                            // Prompt 2014: confirm returns to row 2, and key 64 shuts the canvas
                            // down and opens url entry 2.
                            switch (MainCanvas.currentKey) {
                                case 16:
                                case 32:
                                case 4096:
                                    page = 2;
                                    subOpen = false;
                                    break;
                                case 64:
                                    try {
                                        this.canvas.shutdown();
                                    } catch (Exception ex) {

                                    }
                                    try {
                                        this.canvas.midlet.platformRequest(this.url);
                                    } catch (javax.microedition.io.ConnectionNotFoundException e) {
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }

                        this.canvas.refresh();

                    } else {
                        // List handler for the save list (page 1) and the help and about text
                        // (pages 4, 5).
                        switch (MainCanvas.currentKey) {
                            case 1:
                            case 4:
                            case 512:
                            case 2048:
                                // While the empty-slot box is up, moving is blocked.
                                if (!this.archiveEmpty) {
                                    --this.cursor;
                                    // Only the save list wraps, e.g. moving up from slot 0 lands
                                    // on the last of its 2 entries; on pages 4 and 5 cursor is
                                    // left to drawScrollText.
                                    if (this.page == 1 && this.cursor < 0) {
                                        this.cursor = this.lines.length - 1;
                                    }
                                    this.canvas.refresh();

                                }
                                break;
                            case 2:
                            case 8:
                            case 8192:
                            case 32768:
                                if (!this.archiveEmpty) {
                                    ++this.cursor;
                                    if (this.page == 1 && this.cursor > this.lines.length - 1) {
                                        this.cursor = 0;
                                    }
                                    this.canvas.refresh();
                                }
                                break;
                            case 16:
                            case 32:
                            case 4096:
                                if (this.page == 1) {
                                    if (this.canvas.saveNames[this.cursor + 1].endsWith("\u7a7a")) {
                                        this.archiveEmpty = !this.archiveEmpty;
                                        this.canvas.refresh();
                                        break;
                                    }
                                    // Hands the chosen slot to the canvas (cursor 0 picks slot 1,
                                    // cursor 1 slot 2) and sets MainCanvas.state to 0, as leaving
                                    // the intro does.
                                    MainCanvas.state = 0;
                                    MainCanvas.saveSlot = this.cursor + 1;
                                }
                                this.canvas.refresh();
                                break;
                            case 64:
                                // Back closes the page and resets cursor, but not while the
                                // empty-slot box is shown.
                                if (!this.archiveEmpty) {
                                    this.subOpen = false;
                                    this.lines = null;
                                    this.cursor = 0;
                                    this.canvas.refresh();
                                }
                                break;
                            default:

                                this.canvas.refresh();
                                break;
                        }
                    }
                }
            }
        }
        if (this.inIntro) {
            // Moves the text up 1 px per update. Past its whole height it restarts below the
            // screen; paint spaces lines fontHeight + 3 apart, so e.g. 12 lines of 16 px font wrap
            // when scrollY drops under -228.
            --this.scrollY;
            lineHeight = MainCanvas.font.getHeight() + 3;
            if (this.scrollY < -this.textLines.length * lineHeight) {
                this.scrollY = canvas.getHeight();
            }
            // After 100 counted updates introState becomes 1 and the count stops.
            if (this.introState != 1) {
                ++this.timer;
                if (this.timer > 100) {
                    this.introState = 1;
                }
            }
        } else {
            // Advances the opening animation; phase 99 (the menu) and -1 have no timed steps.
            switch (this.phase) {
                case 0:
                    // With a step of 2, going from 240 down to 50 takes 95 updates.
                    this.fadeLevel -= 2;

                    if (this.fadeLevel <= 50) {
                        // Once the fade is done, collectGarbage runs, then the flash phase starts
                        // from black with the counter at 0.
                        DrawUtil.collectGarbage();
                        this.fadeLevel = 240;
                        this.phase = 1;
                        this.flashColor = 0;
                        this.timer = 0;
                    }
                    break;
                case 1:
                    // The counter rises only on even frameCount values, so each flash step spans
                    // two frames.
                    if (this.canvas.frameCount % 2 == 0) {
                        ++this.timer;
                    }
                    if (this.timer == 2) {
                        // The flash is white at step 2, black at step 4, then the menu comes at
                        // step 6.
                        this.flashColor = 16777215;
                    }

                    if (this.timer == 4) {
                        this.flashColor = 0;
                        break;
                    }
                    if (this.timer == 6) {
                        this.phase = 99;
                        this.timer = 0;
                    }
                    break;
                case 2:
                    if (this.canvas.frameCount % 2 == 0) {
                        ++this.timer;
                    }
                    break;
                // Phase 3 counts every fourth frame up to 10, then reuses timer as a position that
                // starts at the screen height.
                case 3:
                    if (this.canvas.frameCount % 4 == 0) {
                        ++this.timer;
                    }
                    if (this.timer >= 10) {
                        this.timer = this.canvas.screenHeight;
                        this.phase = 4;
                    }
                    break;
                // Phase 4 lowers that position by 20 per update, e.g. 320 reaches 0 after 16
                // updates, and then phase 5 holds.
                case 4:
                    this.timer -= 20;
                    if (this.timer <= 0) {
                        this.timer = 0;
                        this.phase = 5;
                    }
                    break;
                default:
                    break;
            }
            // 声音设置页：限制光标和音量范围
            if (this.subOpen && this.page == 3) {
                // The cursor wraps between the two rows. Volume is clamped after the key step, so
                // a press at 100 leaves it at 100.
                if (this.cursor < 0) {
                    this.cursor = 1;
                } else if (this.cursor > 1) {
                    this.cursor = 0;
                }
                if (this.volume < 0) {

                    this.volume = 0;
                } else if (this.volume > 100) {

                    this.volume = 100;
                }
            }
        }
    }

    /**
     * Draws from the state update left behind: the intro text, the opening animation or menu, or
     * the open page over a dimmed background.
     */
    public final void paint(final Graphics graphics) {

        if (this.inIntro) {
            final int color = graphics.getColor();

            // The intro is white text on black, with lines fontHeight + 3 apart starting at
            // scrollY, the same spacing update uses to wrap the scroll.
            graphics.setColor(0, 0, 0);
            graphics.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
            graphics.setColor(255, 255, 255);
            final int height = MainCanvas.font.getHeight();
            for (int i = 0; i < this.textLines.length; ++i) {
                graphics.drawString(this.textLines[i], 5, this.scrollY + i * (height + 3), Graphics.TOP | Graphics.LEFT);
            }
            graphics.setColor(0, 0, 0);
            // A black band along the bottom, one font height tall, hides the scrolling text behind
            // the label drawn at its right edge.
            graphics.fillRect(0, this.canvas.screenHeight - height, canvas.getWidth(), height);
            graphics.setColor(255, 255, 255);
            graphics.drawString("跳过", this.canvas.screenWidth - MainCanvas.font.stringWidth("跳过"), this.canvas.screenHeight - height, Graphics.TOP | Graphics.LEFT);
            graphics.setColor(color);

        } else {
            if (!this.subOpen) {
                switch (this.phase) {
                    case 0:

                        graphics.setColor(0);

                        graphics.fillRect(0, 0, this.canvas.screenWidth, this.canvas.screenHeight);
                        // The background is drawn under fillAlpha, whose last argument follows
                        // fadeLevel from 240 down to 50.
                        graphics.drawImage(this.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);

                        //渐显效果
                        DrawUtil.fillAlpha(graphics, 0, 0, this.canvas.screenWidth, this.canvas.screenHeight, 0, this.fadeLevel);

                        break;
                    case 1:

                        // flashColor is 0 or 16777215, set by the flash steps in update.
                        graphics.setColor(this.flashColor);
                        graphics.fillRect(0, 0, this.canvas.screenWidth, this.canvas.screenHeight);
                        break;
                    case 2:

                        graphics.setColor(0);
                        graphics.fillRect(0, 0, this.canvas.screenWidth, this.canvas.screenHeight);
                        graphics.drawImage(this.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                        break;
                    case 3:
                        graphics.setColor(0);
                        graphics.fillRect(0, 0, this.canvas.screenWidth, this.canvas.screenHeight);
                        break;
                    case 4:
                        graphics.drawImage(this.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                        break;
                    case 5:
                        graphics.drawImage(this.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                        break;
                    case 99:
                        graphics.drawImage(this.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                        // The menu strip sits 41 px above the bottom; page is passed to drawFrame
                        // together with rowHeight to pick the row of menutext.png.
                        DrawUtil.drawFrame(graphics, this.menuTextImage, (this.canvas.screenWidth - this.menuWidth) / 2, this.canvas.screenHeight - 41, this.menuWidth, this.rowHeight, this.page);
                        // The arrows sit just outside both ends of the strip and move outward by
                        // frameCount % 8, 0 to 7 px; the right arrow is the same image mirrored.
                        graphics.drawImage(this.arrowImage, (this.canvas.screenWidth - this.menuWidth) / 2 - this.canvas.frameCount % 8, this.canvas.screenHeight - 41, Graphics.TOP | Graphics.RIGHT);//箭头
                        graphics.drawRegion(this.arrowImage, 0, 0, this.arrowImage.getWidth(), this.arrowImage.getHeight(), Sprite.TRANS_MIRROR, this.canvas.screenWidth / 2 + this.menuWidth / 2 + this.canvas.frameCount % 8, this.canvas.screenHeight - 41, Graphics.TOP | Graphics.LEFT);
                        DrawUtil.drawScreenBorder(graphics, this.canvas.screenWidth, this.canvas.screenHeight);
                        break;
                    default:
                        break;
                }
            } else {
                graphics.drawImage(this.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                DrawUtil.drawScreenBorder(graphics, this.canvas.screenWidth, this.canvas.screenHeight);
                // Every open page is drawn over the background, the border and a fillAlpha layer
                // at 150.
                DrawUtil.fillAlpha(graphics, 0, 0, this.canvas.screenWidth, this.canvas.screenHeight, 0, 150);
                switch (this.page) {
                    case 1:

                        // Draws the slot list inset 10 px on each side, with cursor as the
                        // highlighted row.
                        DrawUtil.drawList(this.lines, graphics, this.cursor, 10, 10, this.canvas.screenWidth - 20, this.canvas.screenHeight - 20, true);

                        GameMain.drawSoftKeys(graphics, 0);
                        if (this.archiveEmpty) {
                            // The empty-slot box spans the full width, is fontHeight + 10 tall and
                            // is centered vertically.
                            DrawUtil.drawBox(graphics, 0, (this.canvas.screenHeight - (MainCanvas.fontHeight + 10)) / 2, this.canvas.screenWidth, MainCanvas.fontHeight + 10, true, 3);
                            graphics.setColor(0);
                            graphics.drawString("存档无", (this.canvas.screenWidth - MainCanvas.font.stringWidth("存档无")) / 2, (this.canvas.screenHeight - MainCanvas.fontHeight) / 2, 0);
                        }

                        break;
                    case 3:
                        graphics.setColor(16777215);
                        // Highlights the music choice, in the left half when on and the right half
                        // when off. E.g. width 240 and charWidth 12 give x = (120 - 60) / 2 = 30
                        // when on, or 150 when off, 60 px wide.
                        graphics.fillRect((this.canvas.screenWidth / 2 - MainCanvas.charWidth * 5) / 2 + (this.soundOn ? 0 : this.canvas.screenWidth / 2), (this.canvas.screenHeight / 2 - MainCanvas.fontHeight) / 2 - 2, MainCanvas.charWidth * 5, MainCanvas.fontHeight + 4);
                        if (this.cursor == 1) {
                            // On the volume row, an extra box is drawn behind that label.
                            graphics.fillRect((this.canvas.screenWidth / 2 - (MainCanvas.charWidth << 2)) / 2, this.canvas.screenHeight / 2 - MainCanvas.fontHeight / 2 - 2, MainCanvas.charWidth << 2, MainCanvas.fontHeight + 4);
                        }
                        graphics.setColor(0);
                        DrawUtil.drawOutlinedText(graphics, "音乐开", (this.canvas.screenWidth / 2 - MainCanvas.charWidth * 3) / 2, (this.canvas.screenHeight / 2 - MainCanvas.fontHeight) / 2, 0, 0, 16777215);
                        DrawUtil.drawOutlinedText(graphics, "音乐关", (this.canvas.screenWidth / 2 - MainCanvas.charWidth * 3) / 2 + this.canvas.screenWidth / 2, (this.canvas.screenHeight / 2 - MainCanvas.fontHeight) / 2, 0, 0, 16777215);
                        DrawUtil.drawOutlinedText(graphics, "音量", (this.canvas.screenWidth / 2 - (MainCanvas.charWidth << 1)) / 2, this.canvas.screenHeight / 2 - MainCanvas.fontHeight / 2, 0, 0, 16777215);


                        graphics.setColor(16777215);
                        // Ten bars grow taller to the right: bars below volume / 10 are filled
                        // white, the bar at that index is red, and the rest are outlined. E.g.
                        // volume 50 fills bars 0-4 and makes bar 5 red; at 100 all ten are white
                        // with no red bar.
                        final int filled = this.volume / 10;
                        // For a 240 by 320 screen, barWidth = 220 / 20 = 11 and barStep = 300 / 22
                        // = 13.
                        final int barWidth = (this.canvas.screenWidth - 20) / 20;
                        final int barStep = (this.canvas.screenHeight - 20) / 22;
                        for (int bar = 0; bar < 10; ++bar) {
                            if (bar < filled) {
                                // Bar i starts at x = barWidth / 2 + 10 + 2 * barWidth * i and at
                                // y = height - 20 - barStep * i, with height barStep * i + 10.
                                // With the sizes above, bar 3 sits at x = 15 + 66 = 81, y = 261,
                                // and is 49 px tall.
                                graphics.fillRect(barWidth / 2 + 10 + (barWidth * bar << 1), this.canvas.screenHeight - 20 - barStep * bar, barWidth, barStep * bar + 10);
                            } else if (bar == filled) {
                                graphics.setColor(16711680);
                                graphics.fillRect(barWidth / 2 + 10 + (barWidth * bar << 1), this.canvas.screenHeight - 20 - barStep * bar, barWidth, barStep * bar + 10);
                                graphics.setColor(16777215);
                            } else {
                                graphics.drawRect(barWidth / 2 + 10 + (barWidth * bar << 1), this.canvas.screenHeight - 20 - barStep * bar, barWidth, barStep * bar + 10);
                            }
                        }
                        GameMain.drawSoftKeys(graphics, 0);

                        break;
                    case 4:
                    case 5:

                        graphics.setColor(16777215);
                        // cursor is replaced with what drawScrollText returns, so the scroll
                        // position kept between frames is whatever that call settles on.
                        this.cursor = DrawUtil.drawScrollText(this.canvas, graphics, this.lines, this.cursor, 10, 10, this.canvas.screenWidth - 20, this.canvas.screenHeight - 20, false);
                        GameMain.drawSoftKeys(graphics, 1);

                        break;
                    case 2012:
                        // Centers the wrapped lines vertically on each paint, e.g. height 320, a
                        // 16 px font and 4 lines give 160 - 16 * (2 + 1) = 112.
                        scrollY = canvas.getHeight() / 2 - MainCanvas.font.getHeight() * ((textLines.length) / 2 + 1);
                        graphics.setColor(0, 0, 0);
                        graphics.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
                        // Loaded through loadImage when a prompt paints; reset sets it back to
                        // null.
                        exitImage = DrawUtil.loadImage(exitImage, "/logo/exit.png");
                        graphics.setClip(0, 0, canvas.getWidth(), canvas.getHeight());
                        graphics.drawImage(exitImage, canvas.getWidth() / 2, canvas.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);

                        final int exitPromptColor = graphics.getColor();


                        graphics.setColor(255, 255, 255);
                        final int exitPromptLineHeight = MainCanvas.font.getHeight();
                        for (int line = 0; line < this.textLines.length; ++line) {
                            graphics.drawString(this.textLines[line], this.canvas.screenWidth / 2, this.scrollY + line * (exitPromptLineHeight + 3), Graphics.HCENTER | Graphics.TOP);
                        }

                        graphics.setColor(255, 255, 255);
                        // Two labels sit in the bottom corners, one left and one right.
                        graphics.drawString("否", 0, this.canvas.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
                        graphics.drawString("是", this.canvas.screenWidth, this.canvas.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.setColor(exitPromptColor);
                        break;
                    case 2013:
                        // Same layout as prompt 2012, with different corner labels.
                        scrollY = canvas.getHeight() / 2 - MainCanvas.font.getHeight() * ((textLines.length) / 2 + 1);

                        graphics.setColor(0, 0, 0);
                        graphics.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
                        exitImage = DrawUtil.loadImage(exitImage, "/logo/exit.png");
                        graphics.setClip(0, 0, canvas.getWidth(), canvas.getHeight());
                        graphics.drawImage(exitImage, this.canvas.screenWidth / 2, this.canvas.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

                        final int exitConfirmColor = graphics.getColor();


                        graphics.setColor(255, 255, 255);
                        final int exitConfirmLineHeight = MainCanvas.font.getHeight();
                        for (int line = 0; line < this.textLines.length; ++line) {
                            graphics.drawString(this.textLines[line], this.canvas.screenWidth / 2, this.scrollY + line * (exitConfirmLineHeight + 3), Graphics.HCENTER | Graphics.TOP);
                        }

                        graphics.setColor(255, 255, 255);
                        graphics.drawString("确定", 0, this.canvas.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
                        graphics.drawString("退出", this.canvas.screenWidth, this.canvas.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.setColor(exitConfirmColor);
                        break;
                    case 2014:
                        // Same layout again, for prompt 2014.
                        scrollY = canvas.getHeight() / 2 - MainCanvas.font.getHeight() * ((textLines.length) / 2 + 1);
                        graphics.setColor(0, 0, 0);
                        graphics.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
                        exitImage = DrawUtil.loadImage(exitImage, "/logo/exit.png");
                        graphics.setClip(0, 0, canvas.getWidth(), canvas.getHeight());
                        graphics.drawImage(exitImage, this.canvas.screenWidth / 2, this.canvas.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                        final int morePromptColor = graphics.getColor();


                        graphics.setColor(255, 255, 255);
                        final int morePromptLineHeight = MainCanvas.font.getHeight();
                        for (int line = 0; line < this.textLines.length; ++line) {
                            graphics.drawString(this.textLines[line], this.canvas.screenWidth / 2, this.scrollY + line * (morePromptLineHeight + 3), Graphics.HCENTER | Graphics.TOP);
                        }

                        graphics.setColor(255, 255, 255);
                        graphics.drawString("否", 0, this.canvas.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
                        graphics.drawString("是", this.canvas.screenWidth, this.canvas.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.setColor(morePromptColor);
                        break;
                }
            }
        }
    }

    /**
     * index picks the url opened by platformRequest and the text shown; indices 0..2 are used, so
     * urls and pageTexts need at least 3 entries.
     */
    private void showPage(int index) {
        // The text starts below the screen height, but the prompt pages overwrite scrollY when
        // they paint.
        this.scrollY = this.canvas.getHeight();
        this.url = urls[index];
        this.textLines = DrawUtil.splitLines(pageTexts[index],
                this.canvas.getWidth() - 20);

    }
    /**
     * Target for platformRequest, set by showPage from urls.
     */
    private String url = "";

    /**
     * Maps a tap on the 41 px menu strip to a key code: 32 for the center, 4 for the left zone, 8
     * for the right zone. These are codes update treats as confirm, previous and next in the menu.
     */
    public final void pointerPressed(final int x, final int y) {


        // E.g. with width 240 and menuWidth 120, the center zone starts at x 60 and is 120 wide,
        // the left zone starts at 20 and the right at 180, each 40 wide and starting at y = height
        // - 41.
        if (DrawUtil.inRect(x, y, (this.canvas.screenWidth - this.menuWidth) / 2, this.canvas.screenHeight - 41, this.menuWidth, 41)) {
            this.canvas.pressKey(32);
        } else if (DrawUtil.inRect(x, y, (this.canvas.screenWidth - this.menuWidth) / 2 - 40, this.canvas.screenHeight - 41, 40, 41)) {
            this.canvas.pressKey(4);
        } else if (DrawUtil.inRect(x, y, this.canvas.screenWidth / 2 + this.menuWidth / 2, this.canvas.screenHeight - 41, 40, 41)) {
            this.canvas.pressKey(8);
        }
    }

}
