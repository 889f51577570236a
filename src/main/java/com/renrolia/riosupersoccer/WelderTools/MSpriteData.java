/*
 * Holds one sprite's decoded tables and its image list, shared by every WeeldSprite that uses the
 * same pool slot. The constructor keeps only the image names. The table fields are public or
 * package-visible, are filled outside this class, and are read by WeeldSprite by index. Images are
 * resolved later by one of the loadPoolImage overloads and released by unloadPoolImage, so drawing
 * has to happen between those calls.
 */
package com.renrolia.riosupersoccer.WelderTools;

import com.renrolia.riosupersoccer.Gfx;

import javax.microedition.lcdui.Image;

public class MSpriteData {

    /**
     * One image per name, in the same order as imageName, so the image id taken from a clip flag
     * indexes both arrays.
     */
    protected Image[] imageData; 
    private  String[] imageName;

    //MARK: Tables ____________________________________________________________________________________________________________________________
    public short[]   frameTable;
    public short[]   framePoolTable;
    public short[]   animationTable;
    public short[]   imageClipPool;
    public int[]     rectangleClipPool;
    public short[]   positionerRectangleClipPool;
    public int[]     roundedRectangleClipPool;
    public int[]     ellipseClipPool;
    public int[]     lineClipPool;
    public short[]   imageIndexTable;
    /**
     * Pairs of start and end offsets into framePoolTable, two entries per frame pool pointer.
     */
    short []   frameTableIndex;

    //Constructor____________________________________________________________________________________________________________
    protected MSpriteData(String[] imgName)
    {
        imageName = imgName;		
    }
	
    //MARK: methods ________________________________________________________________________________________________________________________
    public void loadPoolImage(byte _idSprite) 
    {
        if (imageName == null)
            return;

        // The array is replaced before loading starts, so a failure part way through leaves the
        // failing name and every later entry null.
        imageData = new Image[imageName.length];
        int i = 0;
        try 
        {
            for (; i < imageName.length; i++) {
                // Body and head names map to Gfx images chosen by sprite id 1 or 2; any other id
                // leaves those slots null.
                if("/bodies.png".equals(imageName[i]) )
                {
                    if(_idSprite == 1)
                        imageData[i] = Gfx.GFX_PLAYER_JUGADOR;
                    if(_idSprite == 2)
                        imageData[i] = Gfx.GFX_PLAYER_ENEMIGO;
                }
                else if("/head_1.png".equals(imageName[i])|| "/head_2.png".equals(imageName[i])|| "/head_3.png".equals(imageName[i]) || "/head_4.png".equals(imageName[i]) || "/head_5.png".equals(imageName[i]) )
                {
                    if(_idSprite == 1)
                        imageData[i] = Gfx.GFX_CABEZA_JUGADOR;
                    if(_idSprite == 2)
                        imageData[i] = Gfx.GFX_CABEZA_ENEMIGO;
                }
                else if("/goalie.png".equals(imageName[i]))
                    imageData[i] = Gfx.GFX_PORTERO;
                else if("/explosion.png".equals(imageName[i]))
                    imageData[i] = Gfx.GFX_EXPLOSION;
                else
                    imageData[i] = imageName[i] == null ? null : Image.createImage(imageName[i]);
            }   
        }
        catch(Exception e)
        {            
            System.out.println(e.getMessage());
            System.out.println("No se puede cargar imagen: "+imageName[i]);
        }
    }
	
    public void loadPoolImage(Image[] _imageData) {
        imageData = new Image[_imageData.length];
        System.arraycopy(_imageData, 0, this.imageData, 0, _imageData.length);
    }

    public void unloadPoolImage() 
    {
        if(imageData == null)
            return; 
        for (int i = 0; i < imageData.length; i++)
            imageData[i] = null;

        imageData = null;
    }
}
