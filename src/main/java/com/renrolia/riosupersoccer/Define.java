/*
 * Gathers the game's tuning values in one place as static fields: frame timing, language
 * identifiers, key codes, a 240 by 320 reference screen and integer fractions of it, x/y pairs,
 * effect speeds and menu, help and about layout values. Almost all are static final ints with
 * constant initializers, so Java copies their values into each class that reads them at compile
 * time, and a change here only takes effect once those classes are recompiled. The non-final
 * fields (iLanguage and the four ABOUT_ values) are read at run time and can be reassigned by any
 * class. A few values are built from earlier ones, so the declaration order matters.
 */
package com.renrolia.riosupersoccer;

public class Define {
    /**
     * MAX_FPS is an upper frame rate and FPS a target; both are plain numbers, so nothing here
     * keeps FPS at or below MAX_FPS.
     */
    public static final int MAX_FPS = 30;//Max Frame Per Second
     public static final int FPS = 15;//Target Frame Per Second
     public static final int FRAME_SPEED=2;
     
    /**
     * Mutable, shared language selector compared against the LANG_ bytes below; its start value 1
     * equals LANG_SPANISH.
     */
    public static byte iLanguage=1;
    public static final byte LANG_ENGLISH = 0;
    public static final byte LANG_SPANISH = 1;
    public static final byte LANG_BRASILEIRO = 2;
    public static final byte LANG_BENGALI = 3;
    public static final byte LANG_RUSSIAN = 4;
    public static final byte LANG_ARABIC = 5;
    
    // KEY Codes

    public static final int KEYCODE_UP = -1;
    /**
     * Directional and fire keys use negative codes, so they cannot collide with the positive
     * character codes of the number keys.
     */
    public static final int KEYCODE_DOWN = -2;
    public static final int KEYCODE_LEFT = -3;
    public static final int KEYCODE_RIGHT = -4;
    public static final int KEYCODE_FIRE = -5;
    /**
     * The number keys use the character codes of the digits '0' to '9' (48 to 57), so KEYCODE_NUM0
     * is 48 and KEYCODE_NUM9 is 57.
     */
    public static final int KEYCODE_NUM1 = 49;
    public static final int KEYCODE_NUM2 = 50;
    public static final int KEYCODE_NUM3 = 51;
    public static final int KEYCODE_NUM4 = 52;
    public static final int KEYCODE_NUM5 = 53;
    public static final int KEYCODE_NUM6 = 54;
    public static final int KEYCODE_NUM7 = 55;
    public static final int KEYCODE_NUM8 = 56;
    public static final int KEYCODE_NUM9 = 57;
    public static final int KEYCODE_NUM0 = 48;
    // Soft Keys
    public static final int KEYCODE_SK_LEFT = -6;
    /**
     * Soft keys and clear continue the negative run after fire (-5), giving -6, -7 and -8.
     */
    public static final int KEYCODE_SK_RIGHT = -7;
    public static final int KEYCODE_CLEAR = -8;
    //DEFINITIONS TO HELP DRAW SPRITES RELATIVE, UNDEPENDENT OF SCREEN RES
    public static final int SCR_WIDTH = 240;
    /**
     * The SCR_WIDTH and SCR_HEIGHT fractions further down are all derived from these two reference
     * sizes.
     */
    public static final int SCR_HEIGHT = 320;
    
    public static final int WIND_SPEED = 30;
    public static final int WIND_AMOUNT_PARTICLES = 10;
    public static final int CLOSET_FIX_Y = 12;
  
    public static final int MAP_HOTPOINT_X = 32;
    public static final int MAP_HOTPOINT_Y = 8;
    public static final int MAP_WIDTH = 173;
    public static final int MAP_HEIGHT = 75;

    public static final int RADAR_WIDTH   = 1;
    public static final int RADAR_POINT_WIDTH = 3;
    
      public static final int TEXT_HEIGHT_FIX = 0;
      public static final int TEXT_SPEED = 80;
      
      public static final int PLAYER_POS_FIX = 0;
  
       public static final int BANKPLAYER_POSY_FIX = 0;
       
        /**
         * Each country has an X and a Y field; they are kept in matching pairs.
         */
        public static final int SPAIN_X = 111;
      public static final int SPAIN_Y = 32;
      
       public static final int ENGLAND_X = 112;
      public static final int ENGLAND_Y = 28;
       public static final int ARGENTINA_X = 82;
      public static final int ARGENTINA_Y = 60;
       public static final int FRANCE_X = 113;
      public static final int FRANCE_Y = 30;
       public static final int MEXICO_X = 66;
      public static final int MEXICO_Y = 39;
      
       public static final int JAPAN_X = 181;
      public static final int JAPAN_Y = 32;
       public static final int ITALY_X = 118;
      public static final int ITALY_Y = 31;
       public static final int CAMEROON_X = 121;
      public static final int CAMEROON_Y = 49;
       public static final int INDONESIA_X = 172;
      public static final int INDONESIA_Y = 49;
      public static final int GERMANY_X = 119;
      public static final int GERMANY_Y = 29;
      
       public static final int BRAZIL_X = 91;
      public static final int BRAZIL_Y = 51;
       public static final int PORTUGAL_X = 110;
      public static final int PORTUGAL_Y = 31;
      
      //DEFINITIONS FOR EFFECTS
      
      public static final int FIREBALL_ANIM_SPEED=70;
      /**
       * Negative fix values move the drawn position left and up, by 2 and 4 pixels here.
       */
      public static final int FIREBALL_FIX_POSX=-2;
      public static final int FIREBALL_FIX_POSY=-4;
      
      public static final int CLOUD_SPEED=15;
      
      
      //DEFINITIONS TO ADAPT MENU
      
      public static final int HEADER_HEIGHT=0;
     
      public static final int HEADER_TEXT_HEIGHT=24;
      
      public static final int HEADER_SCREEN_WIDTH=145;
      
      public static final int HEADER_SCREEN_HEIGHT=50;
     
      public static final int HEADER_TEXT_SPEED=50;
      
      public static final int SELECTION_WIDTH=7;
      
      public static final int BUTTONS_ENTER_SPEED=20;
      
      public static final int BUTTONS_BORDER_WIDTH=2;
      
      public static final int BUTTONS_EXTRA_HEIGHT=2;
      
      public static final int BUTTONS_EXTRA_SPACE=0;
      
      public static final int BUTTONS_EXTRA_WIDTH=15;
      
      public static final int BUTTONS_TXT_POSY=1;
      
      public static final int BUTTONS_MOVEMENT_SPEED=30;
      
      public static final int BLINK_SPEED=5;
      
      public static final int TRIANGLE_WIDTH=15;
      
      public static final int TRIANGLE_HEIGHT=10;
      
      public static final int TRIANGLE_MARGIN=-6;
      
      public static final int TRIANGLE_BORDER_WIDTH=2;
      
      public static final int OPTIONS_HEIGHT_FIX=0;
     
      //DEFINITIONS TO ADAPT HELP and ABOUT
      
      public static int ABOUT_TEXT_Y=0;
      /**
       * These four about-screen offsets are not final, so unlike most fields here they are read at
       * run time and can be changed while the game runs.
       */
      public static  int ABOUT_BOX_Y=-15;
      public static  int ABOUT_LINESPACE=0;
      public static int ABOUT_BOX_EXTRA_HEIGHT=-30;
      public static final int SCROLLBOX_LINESPACE=23;
      public static final int SCROLLBOX_FIX_BOX_POS=5;
      public static final int SCROLL_SPEED=20;
      public static final int TEXT_WIDTH_FIX=2;
      public static final int SCROLLBOX_LIMIT=85;
     
      //DEFINITIONS FOR FEATURES
      public static final int confety=50;
      public static final int strokeSuperShootBar=2;
      public static final int numLayers=60;
      
      //DEFINITIONS FOR SPRITES POSITIONS
      public static final int SCR_MIDLE=280;
      /**
       * Java int division truncates, so each fraction is rounded down; SCR_WIDTH2 is 240/2 = 120,
       * and SCR_WIDTH19 is 240/19 = 12, not 12.6.
       */
      public static final int SCR_WIDTH2=SCR_WIDTH/2;
       public static final int SCR_WIDTH3=SCR_WIDTH/3;
      public static final int SCR_WIDTH4=SCR_WIDTH/4;
      public static final int SCR_WIDTH5=24;
      public static final int SCR_WIDTH6=SCR_WIDTH/6;
      public static final int SCR_WIDTH8=SCR_WIDTH/8;
      public static final int SCR_WIDTH10=SCR_WIDTH/10;
      public static final int SCR_WIDTH12=SCR_WIDTH/12;
      /**
       * 240/16 = 15, 240/32 = 7 and 240/64 = 3 after truncation, so halving the divisor does not
       * always double the result.
       */
      public static final int SCR_WIDTH16=SCR_WIDTH/16;
      public static final int SCR_WIDTH19=SCR_WIDTH/19;
      public static final int SCR_WIDTH24=SCR_WIDTH/24;
      public static final int SCR_WIDTH32=SCR_WIDTH/32;
      public static final int SCR_WIDTH38=SCR_WIDTH/38;
      public static final int SCR_WIDTH64=SCR_WIDTH/64;
      
      public static final int SCR_HEIGHT2=SCR_HEIGHT/2;
      /**
       * SCR_HEIGHT3 is 320/3 = 106, so three of them add up to 318 rather than the full 320.
       */
      public static final int SCR_HEIGHT3=SCR_HEIGHT/3;
      public static final int SCR_HEIGHT4=SCR_HEIGHT/4;
      public static final int SCR_HEIGHT5=SCR_HEIGHT/5;
      public static final int SCR_HEIGHT6=SCR_HEIGHT/6;
      /**
       * SCR_HEIGHT7 is 320/7 = 45 after truncation; it sets the spacing of the OPTION rows below.
       */
      public static final int SCR_HEIGHT7=SCR_HEIGHT/7;
      public static final int SCR_HEIGHT8=SCR_HEIGHT/8;
      public static final int SCR_HEIGHT9=SCR_HEIGHT/9;
      public static final int SCR_HEIGHT10=SCR_HEIGHT/10;
      public static final int SCR_HEIGHT12=SCR_HEIGHT/12;
      public static final int SCR_HEIGHT13=SCR_HEIGHT/13;
      public static final int SCR_HEIGHT14=SCR_HEIGHT/14;
      public static final int SCR_HEIGHT15=SCR_HEIGHT/15;
      public static final int SCR_HEIGHT16=SCR_HEIGHT/16;
      public static final int SCR_HEIGHT17=SCR_HEIGHT/17;
      public static final int SCR_HEIGHT18=SCR_HEIGHT/18;
      public static final int SCR_HEIGHT19=SCR_HEIGHT/19;
      public static final int SCR_HEIGHT24=SCR_HEIGHT/24;
      public static final int SCR_HEIGHT32=SCR_HEIGHT/32;
      public static final int SCR_HEIGHT64=SCR_HEIGHT/64;
      
      /**
       * HEADER is simply HEADER_HEIGHT, which is 0, so every OPTION row is measured from the top
       * of the screen.
       */
      public static final int HEADER=HEADER_HEIGHT;
      /**
       * OPTION1 = 0 + 2 * (320/8) = 80, two eighths of the screen height below the header.
       */
      public static final int OPTION1=HEADER+(2*SCR_HEIGHT8);
      /**
       * Each later row adds 45, giving OPTION2 = 125, OPTION3 = 170, OPTION4 = 215 and OPTION5 =
       * 260, which all stay within the 320 pixel height.
       */
      public static final int OPTION2=OPTION1+SCR_HEIGHT7;
      public static final int OPTION3=OPTION2+SCR_HEIGHT7;
      public static final int OPTION4=OPTION3+SCR_HEIGHT7;
      public static final int OPTION5=OPTION4+SCR_HEIGHT7;

}
