/*
 * Plays and draws frame animations from MSpriteData tables kept in a static pool indexed by slot
 * id, so sprites built with the same slot share one data set. setAnimation picks a range in
 * animationTable, and setFrame turns a frame into a frame pool pointer. update advances frames
 * against the shared clock set by setCurrentTime. drawFrame walks the current frame's clip list
 * and sends each clip through drawClip and drawImageClip. Collision rectangles come from the same
 * clip list, using only entries flagged 15, and setAnimation must run before update or drawing.
 */
package com.renrolia.riosupersoccer.WelderTools;

import javax.microedition.lcdui.Graphics;

public class WeeldSprite {

    private int poolDataID;
    private int animation; 
    private int frame;
    private int frameCount;
    private boolean firstLoopFinished = false;    
    private int loopCount;
    /**
     * Clock value when the current frame started; update compares currentTime against it.
     */
    private   long delayCount;
    /**
     * Index of the current frame's clip list; doubled, it selects a start and end pair in
     * frameTableIndex.
     */
    private int framePoolPointer;
    private int spriteX;
    private int spriteY;	
    private byte spriteOrientation;
    private boolean isPlaying;
    /**
     * Reused by getCollisionRect, so each call overwrites the array that the previous call
     * returned.
     */
    private int []rect = new int[4];
    private final byte POSITIONERRECTANGLE_FLAG = 15;
    private boolean loopAnimation = true;
    
    private static long currentTime=0;				// Shared animation clock
    /**
     * Shared by all instances; the first constructor call fixes its size unless a larger id grows
     * it.
     */
    protected static MSpriteData[] poolData;

    public WeeldSprite(int poolID, String[] img, String anu, int spriteX, int spriteY, int poolMaxNumber)
    {        
        if (poolData == null) {
            poolData = new MSpriteData[poolMaxNumber];
        }
        // A slot id past the end grows the pool to exactly poolID + 1 entries and copies the old
        // references; for example, length 4 and id 6 give length 7.
        if (poolID >= poolData.length) {
            System.out.println("id de pool mayor al permitido. Se expande el pool de datos...evitarlo por favor");
            MSpriteData[] auxData = new MSpriteData[poolID + 1];
            for (int i = 0; i < poolData.length; i++) {
                auxData[i] = poolData[i];
            }
            poolData = auxData;
        }
        try 
        {
            poolDataID = poolID;
            // Replaces any data already in this slot, including for other sprites that use it. If
            // the loader throws, the slot keeps its earlier value, possibly null, which update and
            // drawFrame then report and skip.
            poolData[poolDataID] = MSpriteLoader.loadMSprite(img, anu);
        } 
        catch (Exception e){
            System.out.println("error al tratar de crear data de sprites");
            e.printStackTrace();
        }
        this.spriteX = spriteX;
        this.spriteY = spriteY;
    }

     //setAnimation: Ingresa el identificador de la animación a ser ejecutada y la secuencia se inicia
    public void setAnimation(int id, boolean _loop)
    {
        animation = id;		
        // Each animation owns two shorts in animationTable, its first and last frameTable index,
        // so animation 2 starts at position 4; with values 10 and 13 there, frameCount is 13 - 10
        // + 1 = 4.
        int pos = (animation << 1);			

        frameCount = poolData[poolDataID].animationTable[pos + 1] - poolData[poolDataID].animationTable[pos] + 1;
 		
        // Frame 0 is set first so framePoolPointer and delayCount are valid; then the play state
        // resets, and the loop flag takes effect at the next update.
        setFrame(0);		
        notifyStartOfAnimation();		
        loopAnimation = _loop;
    }	
    
    //getAnimation: Obtiene el identificador de la secuencia de animación que se está ejecutando
    public int getAnimation()
    {
        return animation;		
    }
	
    //getFrameCount: Obteniene el número de tramas que conforman la animación que se está ejecutando
    public int getFrameCount()
    {
        return frameCount;		
    }
	
    //getCurrentFrame: Obtiene la trama de animación que se está ejecutando
    public int getCurrentFrame()
    {
        return frame;		
    }
	
    public int getNumberOfFramesOfCurrentAnim()
    {
        int animFrameIni = poolData[poolDataID].frameTableIndex[(framePoolPointer << 1)];
        int animFrameEnd = poolData[poolDataID].frameTableIndex[(framePoolPointer << 1) + 1];
        // The difference counts shorts in framePoolTable, four per clip, so a frame with three
        // clips returns 12.
        return animFrameEnd - animFrameIni;
    }
	
    //setFrame: Coloca la trama de animación solicitada y la ejecuta
    public void setFrame(int frame)
    {
        this.frame = frame;		
        delayCount = currentTime;		

        int frameIndex = poolData[poolDataID].animationTable[(animation << 1)] + frame;    			
        // frameTable has four shorts per frame: entry 0 is the frame pool pointer and entry 1 is
        // the display time read by update.
        framePoolPointer = poolData[poolDataID].frameTable[(frameIndex << 2)]; //el puntero de frame pool es el indice 0 de frameTable
    }
	
    //getAnimationCount: Obtiene el número de animaciones con que cuenta este sprite
    public int getAnimationCount()
    {
        return poolData[poolDataID].animationTable.length >>> 1;    		
    }

    public int getNumberOfCollisionRect()
    {
        int count = 0;  		
        int animFrameIni = poolData[poolDataID].frameTableIndex[(framePoolPointer << 1)];
        int animFrameEnd = poolData[poolDataID].frameTableIndex[(framePoolPointer << 1) + 1];
        int i = animFrameIni;
        // Each clip is four shorts (clip index, x, y and flag); only the flag is read here, and
        // the other three are stepped over.
        while (i < animFrameEnd)
        {						//para cada clip
            i ++;				//nothing to do with image clip index
            i ++;				//position x
            i ++;				//position y
            byte flag = (byte)poolData[poolDataID].framePoolTable[i ++];
            if (flag == POSITIONERRECTANGLE_FLAG)
            {
                count ++;
            }
        }

        return count;    		
    }
	
    public int[] getCollisionRect(int index)
    {  		
        // Starts at -1 so the first matching clip gets number 0, in line with the index argument.
        int count = -1;  		
        int animFrameIni = poolData[poolDataID].frameTableIndex[(framePoolPointer << 1)];
        int animFrameEnd = poolData[poolDataID].frameTableIndex[(framePoolPointer << 1) + 1];
        int i = animFrameIni;
        while (i < animFrameEnd)
        {						//para cada clip
            int clipIndex = poolData[poolDataID].framePoolTable[i ++];
            int x = poolData[poolDataID].framePoolTable[i ++];
            int y = poolData[poolDataID].framePoolTable[i ++];
            byte flag = (byte)poolData[poolDataID].framePoolTable[i ++];
            if (flag == POSITIONERRECTANGLE_FLAG)
            {
                count ++;
                if (count == index)
                {					
                    // positionerRectangleClipPool holds a width and a height per clip, two shorts
                    // each.
                    clipIndex = (clipIndex << 1);        				
                    rect[2] = poolData[poolDataID].positionerRectangleClipPool[clipIndex];
                    rect[3] = poolData[poolDataID].positionerRectangleClipPool[clipIndex + 1];

                    byte spriteOrientation = getSpriteOrientation();
                    // Mirroring reflects the rectangle across the sprite origin: x 4 with width 10
                    // becomes -4 - 10 = -14, so the rectangle spans -14 to -4. The result stays
                    // relative to the sprite origin; spriteX and spriteY are not added.
                    if (spriteOrientation == 1)		// vertical mirror
                        x =  - x - rect[2];
                    else if (spriteOrientation == 2)	// horizontal mirror
                        y =  - y - rect[3];

                    rect[0] = x;
                    rect[1] = y;

                    return rect;
                }
            }
        }
        return null;
    }
	
    //update: update this sprite frame animation
    public void update()
    {
        if(poolData[poolDataID] == null)
        {
            System.out.println("There is no data for the animation");
            return;
        }
        if (!isPlaying) return;

        //es momento de pasar al siguiente frame?
        int frameIndex = poolData[poolDataID].animationTable[(animation << 1)] + frame;
        // Elapsed clock units are divided by 50 with truncation and compared with the frame's time
        // entry. With a time of 3, an elapsed 149 gives 2 and the frame stays, while 150 advances
        // it.
        if (((currentTime - delayCount) / 50) < poolData[poolDataID].frameTable[(frameIndex << 2) + 1]) 
            return;

        delayCount = currentTime;

        // Reaching the last frame counts one loop; with four frames, leaving frame 3 sets
        // firstLoopFinished and increments loopCount.
        if (frame >= frameCount - 1)
        {
            firstLoopFinished = true;
            loopCount ++;
        }
        
        // A non-looping animation stops advancing once the first loop is done, so it stays on its
        // last frame while isPlaying stays true. loopCount still grows on each later update that
        // passes the delay.
        if(!loopAnimation)
        {
            if(!firstLoopFinished)
                setFrame((frame + 1) % frameCount);
        }
        else
        {
            setFrame((frame + 1) % frameCount);
        }
    }
    
    //drawFrame: Dibuja la trama de animación que se está ejecutando
    public void drawFrame(Graphics g)
    {
    	
        if(poolData[poolDataID] == null)
        {
            System.out.println("There is no data for this sprite.");
            return;
        }
        int animFrameIni = poolData[poolDataID].frameTableIndex[(framePoolPointer << 1)];
        int animFrameEnd = poolData[poolDataID].frameTableIndex[(framePoolPointer << 1) + 1];
        int i = animFrameIni;
        while (i < animFrameEnd)
        {						//para cada clip
            int clipIndex = poolData[poolDataID].framePoolTable[i ++];
            int x = poolData[poolDataID].framePoolTable[i ++];
            int y = poolData[poolDataID].framePoolTable[i ++];
            byte flag = (byte)poolData[poolDataID].framePoolTable[i ++];
            drawClip(g, x, y, clipIndex, flag);
        }
    }
    
    protected void drawClip(Graphics g, int x, int y, int clipIndex, byte flag)
    {
        int iX, iY;
        iX = x;
        iY = y;
    	
        // Even flags are image clips, and odd flags pick a shape pool. Flag 15, the positioner
        // rectangle, matches no branch, so it is never drawn. For example, flag 26 gives image id
        // (26 & 0xf8) >> 3 = 3 and orientation (26 & 7) >> 1 = 1.
        if ((flag & 1) == 0) // image clip: bits 3-7 image index, bits 1-2 orientation
        {
            byte imageId = (byte)((flag & 0xf8) >> 3);    				
            byte orientation = (byte)(flag & 7);				
            orientation = (byte)(orientation >> 1);

            drawImageClip(g, iX, iY, imageId, clipIndex, orientation);    			
        }    		
        else if(flag == 1)//CIRCLEARC_FLAG
        {
            // Arc entries are five ints: width, height, start angle, arc angle and color. Their
            // coordinates are offset by the sprite position.
            int index = clipIndex * 5;
            int[] pool = poolData[poolDataID].ellipseClipPool;
            g.setColor(pool[index + 4]);
            g.drawArc(spriteX + x, spriteY + y, pool[index], pool[index + 1], pool[index + 2], pool[index + 3]);
        }
        else if(flag == 3)//CIRCLEARC_FILL_FLAG
        {
            int index = clipIndex * 5;
            int[] pool = poolData[poolDataID].ellipseClipPool;
            g.setColor(pool[index + 4]);
            g.fillArc(spriteX + x, spriteY + y, pool[index], pool[index + 1], pool[index + 2], pool[index + 3]);
        }
        else if(flag == 5)// /LINE_FLAG
        {
            // Line entries are three ints: end x, end y and color, with both ends relative to the
            // sprite position.
            int index = clipIndex * 3;
            int[] pool = poolData[poolDataID].lineClipPool;
            g.setColor(pool[index + 2]);
            g.drawLine(spriteX + x, spriteY + y, spriteX + pool[index], spriteY + pool[index + 1]);
        }
        else if(flag == 7) // /RECTANGLE_FLAG
        {
            // Rectangle entries are three ints (width, height and color), shared by the outline
            // and filled cases.
            int index = clipIndex * 3;
            int[] pool = poolData[poolDataID].rectangleClipPool;
            g.setColor(pool[index + 2]);
            g.drawRect(spriteX + x, spriteY + y, pool[index], pool[index + 1]);
        }
        else if(flag == 9)// /RECTANGLE_FILL_FLAG
        {
            int index = clipIndex * 3;
            int[] pool = poolData[poolDataID].rectangleClipPool;
            g.setColor(pool[index + 2]);
            g.fillRect(spriteX + x, spriteY + y, pool[index], pool[index + 1]);
        }
        else if(flag == 11) //ROUNDEDRECTANGLE_FLAG
        {
            // Rounded rectangle entries are five ints: width, height, arc width, arc height and
            // color.
            int index = clipIndex * 5;
            int[] pool = poolData[poolDataID].roundedRectangleClipPool;
            g.setColor(pool[index + 4]);
            g.drawRoundRect(spriteX + x, spriteY + y, pool[index], pool[index + 1], pool[index + 2], pool[index + 3]);
        }
        else if(flag == 13) //ROUNDEDRECTANGLE_FILL_FLAG
        {
            int index = clipIndex * 5;
            int[] pool = poolData[poolDataID].roundedRectangleClipPool;
            g.setColor(pool[index + 4]);
            g.fillRoundRect(spriteX + x, spriteY + y, pool[index], pool[index + 1], pool[index + 2], pool[index + 3]);
        }
    }
    
    protected void drawImageClip(Graphics g, int x, int y, byte imageId, int clipIndex, byte orientation)
    {
    	
        // An image slot that loadPoolImage left null skips only this clip, with a message.
        if(poolData[poolDataID].imageData[imageId] == null)
        {
            System.out.println("There is no image for this sprite");
            return;
        }

        // Image clip entries are four shorts: source x, y, width and height within the image.
        int index = clipIndex * 4;		
        int clipX, clipY, clipW, clipH;
        int rot;
        int xPos, yPos;		

        clipX = poolData[poolDataID].imageClipPool[index ++];
        clipY = poolData[poolDataID].imageClipPool[index ++];
        clipW = poolData[poolDataID].imageClipPool[index ++];
        clipH = poolData[poolDataID].imageClipPool[index ++];

        rot = 0;				// no transform

        if (orientation == 1)
            rot = 2;			// mirror
        else if (orientation == 2) 
            rot = 1;			// mirror rotated 180

        xPos = x + spriteX;
        yPos = y + spriteY;
        // The transform values match MIDP Sprite constants, and MIDP takes anchor 0 as top-left,
        // so the region's top-left corner lands at the sprite position plus the clip offset.
        g.drawRegion(poolData[poolDataID].imageData[imageId], clipX, clipY, clipW, clipH, rot, xPos, yPos, 0);		
    }

    public int getX()
    {
        return spriteX;
    }

    public int getY()
    {
        return spriteY;
    }

    public void setDrawPosition(int x, int y)
    {
        spriteX = x;
        spriteY = y;
    }

    public void setDrawX(int dX) 
    {
        spriteX = dX;
    }

    public void setDrawY(int dY) 
    {
        spriteY = dY;
    }

    public void updateSpritePositionBy(int xinc, int yinc)
    {
        spriteX += xinc;
        spriteY += yinc;
    }

    public byte getSpriteOrientation() 
    {
        return spriteOrientation;
    }

    public boolean isPlaying()
    {
        return isPlaying;
    }
    
    public void  setSpriteOrientation(byte orientation) 
    {
        spriteOrientation = orientation;
    }
	
    public void notifyStartOfAnimation() 
    {
        // Resetting lets update count loops from zero and lets a non-looping animation advance
        // again.
        firstLoopFinished = false;
        loopCount = 0;
        isPlaying = true;
    }
	
    public void notifyEndOfAnimation() 
    {
        // Stops update from advancing frames; drawFrame still draws the current frame.
        firstLoopFinished = true;
        isPlaying = false;
    }
	
    public boolean loopFinished() 
    {
        return firstLoopFinished;
    }
	
    public void loadPoolImage(byte _idSprite) 
    {
        poolData[poolDataID].loadPoolImage(_idSprite);
    }

    public void unloadPoolImage() 
    {
        poolData[poolDataID].unloadPoolImage();
    }

    public void unloadSpriteData() 
    {
        // Clears the shared slot, which affects every sprite built with this pool id.
        poolData[poolDataID] = null;
    }
	
    public static void setCurrentTime(long time) 
    {
        // One clock serves all sprites; update measures frame time against it, so it should be set
        // before each round of updates.
        currentTime = time;
    }		
	
    //getLoopCount: Obtiene el número que veces que se ha ciclado esta animación
    public int getLoopCount()
    {
        return loopCount;    		
    }	
}
