/*
 * Loads each bitmap font from a PNG image and a .dat layout file, builds a per-glyph table of
 * source rectangles, and also builds a matching MIDP system font from the same .dat settings. Text
 * is measured and drawn with the bitmap glyphs when Define.iLanguage is below 3, and with the
 * system font otherwise. Accented Latin vowels are drawn as a base letter plus a separate accent
 * glyph, passed from Font_GetArrayCode to the drawing code through the static ms_iApostrophe
 * fields. DrawFontInRectangle word-wraps phrases into the shared ms_zDrawRectFontStr buffer
 * through SplitString. InitFontManager must run before any measuring or drawing, because every
 * lookup indexes the static per-font arrays it fills.
 */
package com.renrolia.riosupersoccer;

import java.io.DataInputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FntManager
{
	// TABLAS MAPEADO FUENTES PNG
	
	static final	int		FONT_YELLOW		= 0;
	static final	int		FONT_NUMBERS	= 1;
	static final	int		FONT_WHITE_BOLD	= 2;
	
	/**
	 * Base resource names: LoadFont opens "/" + name + ".png" and "/" + name + ".dat". The array
	 * length sets NUM_FONTS, so every per-font array below has one slot per entry.
	 */
	private static final	String	FONT_URL[] =
	{
		"fnt_yellow",
		"numbers",
	};
	
	private static final	byte	NUM_FONTS	= (byte)FONT_URL.length;
	
	// Fuentes de sistema
	
	private static	Font				ms_SystemFont[]										= new Font[NUM_FONTS];
	/**
	 * Column 0 is an index into FNTSYS_MASK_SIZE and column 1 an index into FNTSYS_MASK_STYLE, so
	 * both must stay in 0..2 for the Font.getFont call in LoadFont.
	 */
	private static	int					SYSTEM_FONTS[][]									= new int[NUM_FONTS][3];				// 0: TIpo de Mascara 	1: Estilo de la mascara		2: Color del texto
	private static	int					SYSTEM_STROKE[][]									= new int[NUM_FONTS][];				// Color del borde si es = null no borde
	private static	int					SYSTEM_SHADOW[][]									= new int[NUM_FONTS][];				// Color, X, Y (si X Y son 0 no sombra)
	private static final	int[]				FNTSYS_MASK_SIZE										= { Font.SIZE_SMALL, Font.SIZE_MEDIUM, Font.SIZE_LARGE };
	private static final	int[]				FNTSYS_MASK_STYLE										= { Font.STYLE_PLAIN, Font.STYLE_BOLD, Font.STYLE_ITALIC };
	
	/**
	 * System font metrics stay here for DrawSystemFont, which reads FNTSYS_HEIGHT and
	 * FNTSYS_BASELI directly rather than the public FNT_* arrays.
	 */
	private static byte[]				FNTSYS_HEIGHT											= new byte[NUM_FONTS];
	private static byte[]				FNTSYS_BASELI											= new byte[NUM_FONTS];
	private static byte[]				FNTSYS_MAXHEIGHT										= new byte[NUM_FONTS];
	
	// Fuentes de grafico
	
	static final byte	FNTDATA_X												= 0;
	static final byte	FNTDATA_WIDTH											= 1;
	static final byte	FNTDATA_Y												= 2;
	static final byte	FNTDATA_HEIGHT											= 3;
	static final byte	FNTDATA_BASEDIFF										= 4;
	
	/**
	 * Indexed as [font][position in ms_zCharSet][FNTDATA_* column]; this is the only glyph layout
	 * data kept after LoadFont returns.
	 */
	static short				ms_iCharData[][][]									= new short[NUM_FONTS][][];			// Coordenadas de la posicion del caracter en la imagen
	/**
	 * Each row holds [0] the row height and [1] the row baseline; both layout tables are released
	 * at the end of LoadFont.
	 */
	private static byte					FNTGFX_LINE_DATA[][][]								= new byte[NUM_FONTS][][];				// [ Altura de cada linea de caracteres ] [ Linea base de cada fila de coordenadas de caracteres ]
	/**
	 * Each image row lists glyph boundary x positions, so a row with n+1 entries holds n glyphs.
	 */
	private static short				FNTGFX_CHARPOS_X[][][]								= new short[NUM_FONTS][][];			// [Lineas de imagen] [ posiciones de caracter en la linea ]
	/**
	 * A character's position in this string is its glyph index in ms_iCharData.
	 */
	private static String				ms_zCharSet[]										= new String[NUM_FONTS];
	
	private static byte					FNTGFX_HEIGHT[]											= new byte[NUM_FONTS]; 
	private static byte					FNTGFX_BASELI[]											= new byte[NUM_FONTS]; 
	private static byte					FNTGFX_MAXHEIGHT[]										= new byte[NUM_FONTS]; 
	
	// Alturas leidas
	private static byte					FNT_SPACINGX[]										= new byte[NUM_FONTS];
	/**
	 * After LoadFont these three public arrays hold the bitmap font metrics; GetHeight and
	 * GetBaseline read them.
	 */
	public static byte					FNT_HEIGHT[]											= new byte[NUM_FONTS];
	public static byte					FNT_BASELI[]											= new byte[NUM_FONTS];
	public static byte					FNT_MAXHEIGHT[]										= new byte[NUM_FONTS];
	
	public static int FNT_HEIGHT_SYSTEM;
	
	/**
	 * GetHeightSystemFont reads the size and style that LoadFont stores for FONT_YELLOW, so it has
	 * to run after the loop.
	 */
	public static void InitFontManager()
	{
		for(int i = 0; i < NUM_FONTS; i++)
			LoadFont( i );
		
		GetHeightSystemFont();
	}
	
	
	/**
	 * Only image slot 0 and the charset are released; ms_iCharData and the metric arrays for the
	 * font are left as they are.
	 */
	public static void DeleteFont(int _iIndex)
	{
		ms_vFont[_iIndex][0] = null;
		ms_zCharSet[_iIndex] = null;
		
		FNTGFX_CHARPOS_X[_iIndex] = null;
		FNTGFX_LINE_DATA[_iIndex] = null;
		
		System.gc();
	}
	
	
	/**
	 * The .dat stream is read in this fixed order: name length byte plus chars, charset length
	 * short plus chars, row count then per-row boundary shorts, line count then per-line bytes,
	 * spacing byte, accent height byte, letter height byte, size short, style byte, color int,
	 * stroke size, shadow x and shadow y bytes, stroke color int, shadow color int. Any exception
	 * is swallowed, so fields not reached keep their previous or default values and the steps
	 * after the try still run.
	 */
	public static void LoadFont( int _iIndex )
	{
		try
		{
			// CARGAR LA IMAGEN

			ms_vFont[_iIndex][0] =  Image.createImage( "/" + FONT_URL[_iIndex] + ".png" );
			
			System.gc();

			// CARGAR DATOS
			
			DataInputStream vInputS = new DataInputStream( MidletPBSP.vMidletInstance.getClass().getResourceAsStream( "/" + FONT_URL[_iIndex] + ".dat" ) );

			// NOMBRE
			
			byte	iFontNameLenght	= vInputS.readByte();
			String	zFontName	= "";
			
			int		i;
			
			for( i = 0; i < iFontNameLenght; ++i )
				zFontName += vInputS.readChar();
			
			ms_zCharSet[_iIndex] = "";
			
			// The charset is rebuilt one char at a time; its order must match the left-to-right,
			// top-to-bottom glyph order in the image.
			short iCharSetLenght	= vInputS.readShort();
			
			for( int j = 0; j < iCharSetLenght; ++j )
			{
				ms_zCharSet[_iIndex] += String.valueOf( vInputS.readChar() );
			}
			
			// POS X
			
			
			int iCharXLenght = vInputS.readShort();
			
			// Each row's count is boundaries, not glyphs: a row that stores 4 shorts describes 3
			// glyphs.
			FNTGFX_CHARPOS_X[_iIndex] = new short[iCharXLenght][];
			
			for( int s = 0; s < iCharXLenght; ++s )
			{
				int iSubCharXLenght = vInputS.readShort();
				
				FNTGFX_CHARPOS_X[_iIndex][s] = new short[iSubCharXLenght];

				for( int t = 0; t < iSubCharXLenght; ++t )
					FNTGFX_CHARPOS_X[_iIndex][s][t] = vInputS.readShort();
			}
			
			// DATOS POR LINEA

			int iLineDataLenght = vInputS.readShort();
			
			FNTGFX_LINE_DATA[_iIndex] = new byte[iLineDataLenght][];
			
			for( int s = 0; s < iLineDataLenght; ++s )
			{
				int iSubLineDataLenght = vInputS.readShort();
				
				FNTGFX_LINE_DATA[_iIndex][s] = new byte[iSubLineDataLenght];

				for( int t = 0; t < iSubLineDataLenght; ++t )
					FNTGFX_LINE_DATA[_iIndex][s][t] = vInputS.readByte();
			}

			// Pixeles de separacion horizontal entre caracteres
			
			FNT_SPACINGX[_iIndex] = vInputS.readByte();
			
			
			// OFFSET PARA APOSTROPHES
			
			ms_iApostropheeCaseH		= vInputS.readByte();
			// This letter height is a single shared field, so the value from the last font loaded
			// is the one DrawGraphicFont uses for BASELINE and VCENTER anchoring.
			ms_iLetterHeight			= vInputS.readByte();
			
			// FUENTE DE SISTEMA
						
			int iSize			= vInputS.readShort();
			
			// Transformar el tama?o original en un indice de tama?o de fuente de sistema

			SYSTEM_FONTS[_iIndex][0]	= Math.min( 2, iSize / 30 );
			// The size index just computed is iSize / 30 capped at 2, so a stored size of 20 gives
			// 0 (small), 45 gives 1 (medium) and 100 gives 2 (large); the style byte is likewise
			// used as an index into FNTSYS_MASK_STYLE.
			SYSTEM_FONTS[_iIndex][1]	= vInputS.readByte();

          // Style index 1 maps to Font.STYLE_BOLD through FNTSYS_MASK_STYLE, overriding the style
          // read from the file.
          if( _iIndex == FONT_WHITE_BOLD )
            SYSTEM_FONTS[_iIndex][1] = FNTSYS_MASK_STYLE[1];

			SYSTEM_FONTS[_iIndex][2]	= vInputS.readInt();
			
			// Efectos

			byte iStrokeSize			= vInputS.readByte();								
			byte iShadowSizeX			= vInputS.readByte();
			byte iShadowSizeY			= vInputS.readByte();
			
			int iStrokeColor			= vInputS.readInt();
			int iShadowColor			= vInputS.readInt();
			
			// Contorno
			
			if( iStrokeSize > 0 )
			{
				// Only the stroke color is kept; DrawSystemFont draws the outline as fixed
				// one-pixel offsets whatever the stored stroke size.
				SYSTEM_STROKE[_iIndex]		= new int[1];	
				SYSTEM_STROKE[_iIndex][0]	= iStrokeColor;
			}
			
			// Sombra
			
			if( iShadowSizeX != 0 && iShadowSizeY != 0 )
			{
				// Both offsets must be nonzero, so a shadow of x = 2, y = 0 is not kept and no
				// shadow is drawn.
				SYSTEM_SHADOW[_iIndex]		= new int[3];
				SYSTEM_SHADOW[_iIndex][0]	= iShadowColor;
				SYSTEM_SHADOW[_iIndex][1]	= iShadowSizeX;
				SYSTEM_SHADOW[_iIndex][2]	= iShadowSizeY;
			}
			
			vInputS.close();
		}
		catch( Exception ex )
		{
		}
		
		// Fuente
		
		ms_SystemFont[_iIndex] = Font.getFont( Font.FACE_SYSTEM, FNTSYS_MASK_STYLE[SYSTEM_FONTS[_iIndex][1]], FNTSYS_MASK_SIZE[SYSTEM_FONTS[_iIndex][0]] );
		
		// Rellenar los datos del array
		
		FNTSYS_MAXHEIGHT[_iIndex]	= (byte)ms_SystemFont[_iIndex].getHeight();
		// Height and max height both take the full font height, while the baseline is the font's
		// baseline position measured from its top.
		FNTSYS_HEIGHT[_iIndex] = (byte)ms_SystemFont[_iIndex].getHeight();
		FNTSYS_BASELI[_iIndex] = (byte)ms_SystemFont[_iIndex].getBaselinePosition();
		
		// Copiar los datos a las alturas definitivas
		
		System.arraycopy( FNTSYS_HEIGHT, 0, FNT_HEIGHT, 0, FNT_HEIGHT.length );
		// These copies are overwritten a few lines below by the bitmap metrics, so FNT_HEIGHT,
		// FNT_BASELI and FNT_MAXHEIGHT finish with bitmap values.
		System.arraycopy( FNTSYS_BASELI, 0, FNT_BASELI, 0, FNT_BASELI.length );
		System.arraycopy( FNTSYS_MAXHEIGHT, 0, FNT_MAXHEIGHT, 0, FNT_MAXHEIGHT.length );
		
		// Altura estandar de la imagen
		
		FNTGFX_HEIGHT[_iIndex] = FNTGFX_LINE_DATA[_iIndex][0][0];
		// The first image row's height and baseline serve as the font's standard height and the
		// reference baseline for BASEDIFF.
		FNTGFX_BASELI[_iIndex] = FNTGFX_LINE_DATA[_iIndex][0][1];
		
		// Calcular la altura maxima para que se pueda escribir entre 2 lineas de texto
		
		FNTGFX_MAXHEIGHT[_iIndex] = 0;
		
		// The tallest row wins: row heights 12, 15 and 12 give a maximum of 15.
		for( int i = 0; i < FNTGFX_LINE_DATA[_iIndex].length; i++ )
			if( FNTGFX_LINE_DATA[_iIndex][i][0] > FNTGFX_MAXHEIGHT[_iIndex] )
				FNTGFX_MAXHEIGHT[_iIndex] = FNTGFX_LINE_DATA[_iIndex][i][0];

		// Copiar los datos a las alturas definitivas
			
		System.arraycopy( FNTGFX_HEIGHT, 0, FNT_HEIGHT, 0, FNT_HEIGHT.length );
		System.arraycopy( FNTGFX_BASELI, 0, FNT_BASELI, 0, FNT_BASELI.length );
		System.arraycopy( FNTGFX_MAXHEIGHT, 0, FNT_MAXHEIGHT, 0, FNT_MAXHEIGHT.length );
		
		// Preparar el array de datos para los ms_iCharData
		
		try
		{
			// The table has 255 glyph slots; callers mask the index with 0xFF, and a charset
			// longer than 255 throws inside this try, leaving the remaining slots at zero.
			ms_iCharData[_iIndex] = new short [255][5];
			int j;
			// For each glyph, the row search below starts again from the first row.
			for( j = 0; j < ms_zCharSet[_iIndex].length(); j++ )
			{
				
				// Descartar todas las lineas de caracteres hasta llegar a la linea adecuada
	
				int iCharPosYGfx = 0;
				
				// iCharCodeAcum counts the glyphs in the rows already skipped, so j minus it is
				// the glyph's position inside its row.
				int iCharRow = 0;
				int iCharCodeAcum = 0;
				
				// Rows are skipped while j lies past their glyphs: with rows of 4 and 6 boundaries
				// (3 and 5 glyphs), j = 4 passes row 0 (4 >= 3), then stops in row 1 (4 < 8) as
				// its glyph 1, with Y set to row 0's height.
				while( iCharRow < FNTGFX_CHARPOS_X[_iIndex].length && j >= iCharCodeAcum + FNTGFX_CHARPOS_X[_iIndex][iCharRow].length - 1 )
				{				
					// Ir sumando los caracteres hasta detectar que estamos buscando la linea adecuada
					iCharCodeAcum += FNTGFX_CHARPOS_X[_iIndex][iCharRow].length - 1;
					
					// Acumular el valor de la posicion Y de la linea de caracteres de la imagen 
					// para colocar correctamente el caracter en la imagen de la fuente
					
					iCharPosYGfx += FNTGFX_LINE_DATA[_iIndex][iCharRow][0];

					iCharRow++;
				}
				
				// Calcular copia de imagenes
	
				ms_iCharData[_iIndex][j][FNTDATA_X]			= FNTGFX_CHARPOS_X[_iIndex][iCharRow][j-iCharCodeAcum];
				// X is the glyph's left boundary and width the gap to the next one: boundaries {0,
				// 7, 15} give glyph 1 x = 7 and width 8.
				ms_iCharData[_iIndex][j][FNTDATA_WIDTH]		= (short)( FNTGFX_CHARPOS_X[_iIndex][iCharRow][(j-iCharCodeAcum)+1] - FNTGFX_CHARPOS_X[_iIndex][iCharRow][j-iCharCodeAcum] );
				// Y is the sum of the heights of all rows above, i.e. the top of this row in the
				// image.
				ms_iCharData[_iIndex][j][FNTDATA_Y]			= (short)iCharPosYGfx;
				ms_iCharData[_iIndex][j][FNTDATA_HEIGHT]	= (short)FNTGFX_LINE_DATA[_iIndex][iCharRow][0];
				// BASEDIFF shifts a row so its baseline lines up with row 0's: row 0 baseline 10
				// and this row's baseline 8 give 2.
				ms_iCharData[_iIndex][j][FNTDATA_BASEDIFF]	= (short)( FNTGFX_BASELI[_iIndex] - FNTGFX_LINE_DATA[_iIndex][iCharRow][1] );

			}
		}
		catch( Exception ex )
		{
		}
		
		// Descargar datos de las anchuras / alturas
		FNTGFX_LINE_DATA[_iIndex] = null;
		// Only ms_iCharData is needed from here on, so the raw layout tables are dropped.
		FNTGFX_CHARPOS_X[_iIndex] = null;
		
	}
	
	/**
	 * Bitmap width is the sum of each glyph width plus spacing, trailing spacing included: glyphs
	 * of width 7 and 8 with spacing 1 give 17. Accented letters measure as their base letter.
	 */
	public static int StringWidth( int _iFontID, String _Frase )
	{
		
		if( Define.iLanguage < 3 )
		{
			// Fuente grafica
	
			int iAnchoFrase = 0;
			
			int iNumCharsFrase = _Frase.length();
			
			// An empty string returns before the accent state is reset.
			if( iNumCharsFrase == 0 )
				return 0;
			
			for( int i = 0; i < iNumCharsFrase; ++i )
			{
				int iChar = (int)_Frase.charAt( i );
				
				{
					// Font_GetArrayCode may set the accent fields here; they are cleared after the
					// loop so measuring never leaves an accent pending for the next draw.
					iAnchoFrase += ms_iCharData[_iFontID][Font_GetArrayCode( _iFontID, iChar ) & 0xFF][FNTDATA_WIDTH] + FNT_SPACINGX[_iFontID];
				}
			}
			
			// Reiniciar la x del apostrophe
	
			ms_iApostrophe = ms_iApostropheExtraY = 0;
			return iAnchoFrase;
		}
	
		// Fuente de sistema
		
		return ms_SystemFont[_iFontID].stringWidth( _Frase );
	}
	
	
	////////////////////
	// CHARSET LATINO //
	////////////////////

	private static final char[][] APOSTROPHE_LATIN =
	{ 
		{ '`',  '\u00b4', '\u02c6', '\u02dc',                                '\u00a8' }, // Mayusculas
		{ '`',  '\u00b4', '\u02c6',                                          '\u00a8' }, // Minusculas
	};

	// Alineaciones
	
	public static final int HCENTER = Graphics.HCENTER;
	public static final int RIGHT = Graphics.RIGHT;
	public static final int LEFT = Graphics.LEFT;
	public static final int VCENTER = Graphics.VCENTER;
	public static final int BASELINE = Graphics.BASELINE;
	public static final int TOP = Graphics.TOP;
	public static final int DELTAMOVE = 0x0080;
	
	/**
	 * Returns the glyph index of a character in the charset. Accented Latin-1 vowels in the listed
	 * ranges return the base letter's index instead and also set ms_iApostrophe to the accent
	 * glyph's index and ms_iApostropheExtraY to its vertical shift, which the caller must consume
	 * and reset. A character not found maps to the last glyph of the charset. A value of 0 in
	 * ms_iApostrophe is read by the drawing code as "no accent".
	 */
	public static int Font_GetArrayCode( int _iFontID, int _iCharCode )
	{
		// Detectar en que row del tileset esta
		
		int iFinalArrayCode = ms_zCharSet[_iFontID].indexOf( _iCharCode );
		
		
		
		if( _iCharCode >= 0xc0 && _iCharCode <= 0xc4 )
		{
			// Mayusculas
			iFinalArrayCode = ms_zCharSet[_iFontID].indexOf( 'A' );
			ms_iApostrophe = ms_zCharSet[_iFontID].indexOf( APOSTROPHE_LATIN[0][_iCharCode - 0xc0] );
			ms_iApostropheExtraY = -(  (ms_iApostropheeCaseH >> 1 )-(ms_iApostropheeCaseH>>2));
		}
		else if( _iCharCode >= 0xc8 && _iCharCode <= 0xcb )
		{
			// Mayusculas
			iFinalArrayCode = ms_zCharSet[_iFontID].indexOf( 'E' );
			ms_iApostrophe = ms_zCharSet[_iFontID].indexOf( APOSTROPHE_LATIN[1][_iCharCode - 0xc8] );
			// With an accent height of 8 this gives -4 + 6 = 2.
			ms_iApostropheExtraY = -( ms_iApostropheeCaseH >> 1 )+6;
		}
		else if( _iCharCode >= 0xcc && _iCharCode <= 0xcf )
		{
			// Mayusculas
			
			iFinalArrayCode = ms_zCharSet[_iFontID].indexOf( 'I' );
			ms_iApostrophe = ms_zCharSet[_iFontID].indexOf( APOSTROPHE_LATIN[1][_iCharCode - 0xcc] );
			ms_iApostropheExtraY = -(  (ms_iApostropheeCaseH >> 1 )-(ms_iApostropheeCaseH>>2));
		}
		else if( _iCharCode >= 0xd2 && _iCharCode <= 0xd6 )
		{
			// Mayusculas
			iFinalArrayCode = ms_zCharSet[_iFontID].indexOf( 'O' );
			ms_iApostrophe = ms_zCharSet[_iFontID].indexOf( APOSTROPHE_LATIN[0][_iCharCode - 0xd2] );	
			// Unary minus binds before the shift: with a height of 8, -((4) - 8) = 4, then << 1
			// gives 8.
			ms_iApostropheExtraY = -(  (ms_iApostropheeCaseH >> 1 )-ms_iApostropheeCaseH )<<1;
		}
		else if( _iCharCode >= 0xd9 && _iCharCode <= 0xdc )
		{
			// Mayusculas
			iFinalArrayCode = ms_zCharSet[_iFontID].indexOf( 'U' );
			ms_iApostrophe = ms_zCharSet[_iFontID].indexOf( APOSTROPHE_LATIN[1][_iCharCode - 0xd9] );		
			ms_iApostropheExtraY = -(  (ms_iApostropheeCaseH >> 1 )-(ms_iApostropheeCaseH>>2));
		}
		else if( _iCharCode >= 0xe0 && _iCharCode <= 0xe4 )
		{
			// Minusculas
			iFinalArrayCode = ms_zCharSet[_iFontID].indexOf( 'a' );
			ms_iApostrophe = ms_zCharSet[_iFontID].indexOf( APOSTROPHE_LATIN[0][_iCharCode - 0xe0] );
			// With an accent height of 8 this gives -4 + 1 = -3; the other lowercase vowels below
			// use the same formula except i.
			ms_iApostropheExtraY = -( ms_iApostropheeCaseH >> 1 )+1;
		}
		else if( _iCharCode >= 0xe8 && _iCharCode <= 0xeb )
		{
			// Minusculas
			iFinalArrayCode = ms_zCharSet[_iFontID].indexOf( 'e' );
			ms_iApostrophe = ms_zCharSet[_iFontID].indexOf( APOSTROPHE_LATIN[1][_iCharCode - 0xe8] );
			ms_iApostropheExtraY = -( ms_iApostropheeCaseH >> 1 )+1;
		}
		else if( _iCharCode >= 0xec && _iCharCode <= 0xef )
		{
			// Minusculas
			iFinalArrayCode = ms_zCharSet[_iFontID].indexOf( 0x131 );
			// The base glyph here is U+0131, the dotless i; with a height of 8 the shift is -(4 -
			// 8) = 4.
			ms_iApostrophe = ms_zCharSet[_iFontID].indexOf( APOSTROPHE_LATIN[1][_iCharCode - 0xec] );	
			ms_iApostropheExtraY = -(  (ms_iApostropheeCaseH >> 1 )-(ms_iApostropheeCaseH));
			
		}
		else if( _iCharCode >= 0xf2 && _iCharCode <= 0xf6 )
		{
			// Minusculas
			iFinalArrayCode = ms_zCharSet[_iFontID].indexOf( 'o' );
			ms_iApostrophe = ms_zCharSet[_iFontID].indexOf( APOSTROPHE_LATIN[0][_iCharCode - 0xf2] );
			ms_iApostropheExtraY = -( ms_iApostropheeCaseH >> 1 )+1;
		}
		else if( _iCharCode >= 0xf9 && _iCharCode <= 0xfc )
		{
			// Minusculas
			iFinalArrayCode = ms_zCharSet[_iFontID].indexOf( 'u' );
			ms_iApostrophe = ms_zCharSet[_iFontID].indexOf( APOSTROPHE_LATIN[1][_iCharCode - 0xf9] );	
			ms_iApostropheExtraY = -( ms_iApostropheeCaseH >> 1 )+1;
		}	
			
		// Caracter invalido
		
		if( iFinalArrayCode == -1 )
			iFinalArrayCode = ms_zCharSet[_iFontID].length()-1;
		
		return iFinalArrayCode;
	}
	
	/**
	 * Bitmap languages get the tallest image row; system-font languages get the system height
	 * padding computed at startup.
	 */
	public static int GetHeight( int _iFontID )
	{
		if( Define.iLanguage < 3 )
			return FNT_MAXHEIGHT[_iFontID];

		return FNT_HEIGHT_SYSTEM;
	}
	
	/**
	 * Uses FONT_YELLOW's size and style for every font and adds 3 pixels: a 16-pixel font gives
	 * 19.
	 */
	public static void GetHeightSystemFont()
	{
			Font hFont = Font.getFont(Font.FACE_SYSTEM, FNTSYS_MASK_STYLE[SYSTEM_FONTS[FONT_YELLOW][1]], FNTSYS_MASK_SIZE[SYSTEM_FONTS[FONT_YELLOW][0]]);
			FNT_HEIGHT_SYSTEM = hFont.getHeight()+3;
	}
	
	/**
	 * Returns the bitmap baseline in every language.
	 */
	public static int GetBaseline( int _iFontID )
	{
	
		return FNT_BASELI[_iFontID];
	}
	
	
	// Imagen , tipo de color

	static Image			ms_vFont[][]	= new Image[NUM_FONTS][5];

	// Algunos indices/datos especiales

	static int				ms_iApostrophe;
	/**
	 * Vertical accent shift set by Font_GetArrayCode; it is subtracted from the accent's y when
	 * drawing.
	 */
	static int				ms_iApostropheExtraY;
	/**
	 * Read from each .dat file into one shared field, so the last font loaded sets the accent
	 * offsets for all fonts.
	 */
	static int				ms_iApostropheeCaseH;
	static int				ms_iLetterHeight;
	
	static final int		SHADOW_PIXELS		= 1;

	/**
	 * Holds the reshaped Arabic text produced in DrawFont for the system-font draw that follows.
	 */
	private static String textoArabeInvertido;

	public static final int FTYPE_SYSTEM			= 0;
	public static final int FTYPE_GRAPHIC			= 1;
	
	// DIBUJAR FONTS
	public static void DrawFont( Graphics _g, int _iFontID, String _Frase, int _iPosX, int _iPosY, int _iAnchor, int _iChars )
	{
	
		// Reshaping runs only when the device does not render Arabic correctly by itself, and
		// before the language branch so the result is ready for the Arabic system-font call below.
		if(!ARABIC_PROPER_SUPPORT)
			if(Define.iLanguage == Define.LANG_ARABIC)
				textoArabeInvertido = ArabicReshaper.Convert(_Frase);
	
		// Language indices below 3 use the bitmap glyphs; all others use the system font.
		if( Define.iLanguage < 3 )
		{
			// Fuente grafica
			
			DrawGraphicFont( _g, _iFontID, _Frase, _iPosX, _iPosY, _iAnchor, _iChars );
		}
		else
		{
			if(Define.iLanguage != Define.LANG_ARABIC)
			{
				// Fuente de sistema
				DrawSystemFont( _g, _iFontID, _Frase, _iPosX, _iPosY, _iAnchor, _iChars );
			}
			else
			{
				if(ARABIC_PROPER_SUPPORT)
				{
					// Arabic text is raised by an eighth of the system height: a height of 19
					// moves it up 2 pixels.
					DrawSystemFont( _g, _iFontID, _Frase, _iPosX, _iPosY - (FNT_HEIGHT_SYSTEM >> 3), _iAnchor, _iChars );
				}
				else
				{
					DrawSystemFont( _g, _iFontID, textoArabeInvertido, _iPosX, _iPosY - (FNT_HEIGHT_SYSTEM >> 3), _iAnchor, _iChars );
				}
			}
		}

	}
	
	/**
	 * The language is switched only for this call so that StringWidth, used for HCENTER and RIGHT
	 * alignment, takes the same branch as it does for English, and is then restored.
	 */
	public static void DrawForceGraphicNumberFont( Graphics _g, int _iFontID, String _Frase, int _iPosX, int _iPosY, int _iAnchor, int _iChars )
	{
		byte	oldLang = Define.iLanguage;
		Define.iLanguage = Define.LANG_ENGLISH;
		DrawGraphicFont( _g, _iFontID, _Frase, _iPosX, _iPosY, _iAnchor, _iChars );
		Define.iLanguage = oldLang;
	}
	
	
	// DIBUJAR FUENTE GRAFICA
	private static void DrawGraphicFont( Graphics _g, int _iFontID, String _Frase, int _iPosX, int _iPosY, int _iAnchor, int _iChars )
	{

		// Paleta a dibujar
		
		int	iPalette				= _iAnchor >> 8;
		
		// Indice general
		
		int iIndex					= 0;
		
		// Posicion en la que es escribira
		
		int	iPosX					= _iPosX;
		// Glyphs are drawn from ms_vFont[font][_iAnchor >> 8], so anchor bits above the low byte
		// pick the image slot: 0x100 | TOP draws from slot 1. LoadFont fills only slot 0.
		int	iPosY					= _iPosY;
		
		// Anchura de la frase seleccionada
		
		int	iAnchoFraseStr			= ( _iChars >= 0 ) ? Math.min( _iChars, _Frase.length() ) : _Frase.length();
		
		// Caracteres
		
		int	iChar					= 0;				// El caracter del string que sera capturado
		// Horizontal alignment below uses the width of the whole string, not of the first _iChars,
		// so partly revealed text keeps the position the full text will have.
		int	iCurrentChar			= 0;
		
		// Descodificar la alineacion
		
		if ( ( _iAnchor & HCENTER ) != 0 )
			iPosX -= StringWidth( _iFontID, _Frase ) >> 1;
		else if ( ( _iAnchor & RIGHT ) != 0 )
			iPosX -= StringWidth( _iFontID, _Frase );
		
		// BASELINE and VCENTER offsets come from ms_iLetterHeight rather than from this font's own
		// metrics.
		if ( ( _iAnchor&BASELINE) !=0)
			iPosY -= ms_iLetterHeight; 
		else if ( ( _iAnchor & VCENTER ) != 0 )
			iPosY -= (ms_iLetterHeight >> 1);
		
		
		// clip inicial
		int prevX = _g.getClipX();
		// The caller's clip is saved so it can be restored after every glyph and accent.
		int prevY = _g.getClipY();
		int prevW = _g.getClipWidth();
		int prevH = _g.getClipHeight();

		while ( iIndex < iAnchoFraseStr )
		{

			// Pillar los datos del caracter que se quiere dibujar
			
			iChar = _Frase.charAt( iIndex );
				
			// This call can set the accent fields that the block after the glyph draw consumes.
			iChar = Font_GetArrayCode( _iFontID, iChar );
			
			iCurrentChar = iChar & 0xFF;
			
			
			// limitar clip
			int clipOriginX;
			int clipOriginY;
			int widthClip;
			int heightClip;

			// The clip is narrowed to the glyph's cell so only that glyph is shown from the shared
			// font image; the cell starts at the pen x and at y plus BASEDIFF.
			if( (iPosX) >  _g.getClipX() ) {
				clipOriginX = Math.max( _g.getClipX() ,  (iPosX) );
			} else {
				clipOriginX = (iPosX);
			}

			if( (iPosY+ms_iCharData[_iFontID][iCurrentChar][FNTDATA_BASEDIFF])  > _g.getClipY() ) {
				clipOriginY = Math.max( _g.getClipY() , iPosY + ms_iCharData[_iFontID][iCurrentChar][FNTDATA_BASEDIFF] );
			} else {
				clipOriginY = iPosY + ms_iCharData[_iFontID][iCurrentChar][FNTDATA_BASEDIFF];
			}

			// Width is cut to what is left of the current clip and floored at 0, so a glyph past
			// the clip's right edge draws nothing.
			widthClip = Math.min(ms_iCharData[_iFontID][iCurrentChar][FNTDATA_WIDTH], (_g.getClipX()+_g.getClipWidth()) - iPosX);
			widthClip = Math.max( 0 , widthClip);

			heightClip = Math.min(ms_iCharData[_iFontID][iCurrentChar][FNTDATA_HEIGHT], (_g.getClipY()+_g.getClipHeight()) - (iPosY+ms_iCharData[_iFontID][iCurrentChar][FNTDATA_BASEDIFF]));
			heightClip = Math.max( 0 , heightClip );

			_g.clipRect( clipOriginX , clipOriginY ,  widthClip ,heightClip );

			// DIBUJAR EL CARACTER
			_g.drawImage(	ms_vFont[_iFontID][iPalette],
							iPosX - ms_iCharData[_iFontID][iCurrentChar][FNTDATA_X],
							iPosY - ms_iCharData[_iFontID][iCurrentChar][FNTDATA_Y] + ms_iCharData[_iFontID][iCurrentChar][FNTDATA_BASEDIFF],
							Graphics.LEFT|Graphics.TOP	);

			// Si este caracter tiene asociado un apostrophe no. Se dibuja justo despues

			if ( ms_iApostrophe != 0 )
			{
               // No se dibuja el apostrophe en la linea superior del rectangulo de texto
               if( ms_iDrawRectY != _iPosY )
				{
					// The letter's clip is undone first, so the accent is cut to its own cell only.
					_g.setClip(prevX,prevY,prevW,prevH);

					// Calcular las coordenadas del apostrophe
					
					int iApostropheX = iPosX + (ms_iCharData[_iFontID][iCurrentChar][FNTDATA_WIDTH] >> 1) - (ms_iCharData[_iFontID][ms_iApostrophe][FNTDATA_WIDTH] >> 1);
					
					// limite
					if( (iApostropheX) >  _g.getClipX() ) {
						// The accent is centered over its letter: a letter 8 wide and an accent 4
						// wide give an accent x of pen x + 4 - 2. The accent is skipped when this
						// call's y equals ms_iDrawRectY, the first line of the last
						// DrawFontInRectangle.
						clipOriginX = Math.max( _g.getClipX() ,  (iApostropheX) );
					} else {
						clipOriginX = (iApostropheX);
				 	}

					// The accent's vertical position is the letter row position plus its own
					// BASEDIFF, minus ms_iApostropheExtraY, so a positive shift raises it.
					if( (iPosY+ms_iCharData[_iFontID][ms_iApostrophe][FNTDATA_BASEDIFF]-ms_iApostropheExtraY)  > _g.getClipY() ) {
						clipOriginY = Math.max( _g.getClipY() , iPosY + ms_iCharData[_iFontID][ms_iApostrophe][FNTDATA_BASEDIFF] - ms_iApostropheExtraY );
					} else {
						clipOriginY = iPosY + ms_iCharData[_iFontID][ms_iApostrophe][FNTDATA_BASEDIFF] - ms_iApostropheExtraY;
				 	}

					widthClip = Math.min(ms_iCharData[_iFontID][ms_iApostrophe][FNTDATA_WIDTH], (_g.getClipX()+_g.getClipWidth()) - iApostropheX);
					widthClip = Math.max( 0 , widthClip);

					heightClip = Math.min(ms_iCharData[_iFontID][ms_iApostrophe][FNTDATA_HEIGHT], (_g.getClipY()+_g.getClipHeight()) - (iPosY + ms_iCharData[_iFontID][ms_iApostrophe][FNTDATA_BASEDIFF] - ms_iApostropheExtraY) );
					heightClip = Math.max( 0 , heightClip);

					_g.clipRect( clipOriginX , clipOriginY ,  widthClip ,heightClip );
					_g.drawImage(	ms_vFont[_iFontID][iPalette],
										iApostropheX - ms_iCharData[_iFontID][ms_iApostrophe][FNTDATA_X],
										iPosY - ms_iCharData[_iFontID][ms_iApostrophe][FNTDATA_Y] + ms_iCharData[_iFontID][ms_iApostrophe][FNTDATA_BASEDIFF] - ms_iApostropheExtraY,
										Graphics.LEFT|Graphics.TOP );
				}
				// The accent fields are cleared whether or not the accent was drawn, so the next
				// letter does not reuse them.
				ms_iApostrophe = ms_iApostropheExtraY = 0;
			}
			// The pen advances by width plus spacing, the same step StringWidth adds, so measured
			// and drawn widths match.
			iPosX += ms_iCharData[_iFontID][iCurrentChar][FNTDATA_WIDTH] + FNT_SPACINGX[_iFontID];
			
			iIndex++;
			
			// restablecer clip
			_g.setClip(prevX,prevY,prevW,prevH);

		}
		// restablecer clip
		_g.setClip(prevX,prevY,prevW,prevH);

	}
	
	// DIBUJAR FUENTE DE SISTEMA
	public static void DrawSystemFont( Graphics _g, int _iFontID, String _Frase, int _iPosX, int _iPosY, int _iAnchor, int _iChars )
	{
		// A negative _iChars means the whole string; "GOAL" with 2 draws "GO". Alignment still
		// uses the full string width.
		int	iAnchoFraseStr			= ( _iChars >= 0 ) ? Math.min( _iChars, _Frase.length() ) : _Frase.length();
		// Seleccionar la fuente del sistema

		_g.setFont( ms_SystemFont[_iFontID] );
		
		// Descodificar la alineacion
		
		if ( ( _iAnchor & HCENTER ) != 0 )
			_iPosX -= ms_SystemFont[_iFontID].stringWidth( _Frase ) >> 1;
		else if ( ( _iAnchor & RIGHT ) != 0 )
			_iPosX -= ms_SystemFont[_iFontID].stringWidth( _Frase );
	
		
		// VCENTER and BASELINE are checked independently, so both shifts apply if both bits are
		// set; text is then drawn with anchor 0, which MIDP treats as TOP | LEFT.
		if ( ( _iAnchor & VCENTER ) != 0 )
			_iPosY -= FNTSYS_HEIGHT[_iFontID] >> 1;

		if ( ( _iAnchor & BASELINE ) != 0 )
			_iPosY -= FNTSYS_BASELI[_iFontID];

		// Color de la sombra
		
		if ( SYSTEM_SHADOW[_iFontID] != null )
		{
			// Shadow, then outline, then fill are drawn in that order so each later pass lies on
			// top of the earlier ones.
			_g.setColor( SYSTEM_SHADOW[_iFontID][0] );
			_g.drawString( _Frase.substring(0, iAnchoFraseStr), _iPosX + SYSTEM_SHADOW[_iFontID][1], _iPosY + SYSTEM_SHADOW[_iFontID][2], 0 );
		}		
		
		// Dibujar el contorno
			
		if ( SYSTEM_STROKE[_iFontID] != null )
		{
			// The outline is the text redrawn one pixel right, left, down and up.
			_g.setColor( SYSTEM_STROKE[_iFontID][0] );
			_g.drawString( _Frase.substring(0, iAnchoFraseStr), _iPosX + 1, _iPosY, 0 );			
			_g.drawString(_Frase.substring(0, iAnchoFraseStr), _iPosX - 1, _iPosY, 0 );			
			_g.drawString(_Frase.substring(0, iAnchoFraseStr), _iPosX, _iPosY + 1, 0 );			
			_g.drawString(_Frase.substring(0, iAnchoFraseStr), _iPosX, _iPosY - 1, 0 );			
		}
		
			// Dibujar la fuente de sistema

		_g.setColor( SYSTEM_FONTS[_iFontID][2] );
		_g.drawString( _Frase.substring(0, iAnchoFraseStr), _iPosX, _iPosY, 0 );	
	}
	
	
	
	// DRAWFONTINRECTANGLE
	
	// Variables globales para esta funcion

	private static int					ms_iFontType							= FTYPE_GRAPHIC;
	
	public static void SetFontType( int _iType )
	{
		// Stored for IsGfxFontWritable; the drawing paths above choose by language, not by this
		// value.
		ms_iFontType = _iType;
	}
	
	private static boolean IsGfxFontWritable()
	{
		return  ms_iFontType == FTYPE_GRAPHIC;
	}

	/**
	 * Filled by SplitString with one wrapped line per entry, at most 32, and null after the last
	 * line; DrawFontInRectangle stops at the first null.
	 */
	private static	String				ms_zDrawRectFontStr[]								= new String[32];
	private static byte					ms_iDrawRectFontLines;
	private static int					ms_iDrawRectChars;
	/**
	 * Also read by DrawGraphicFont, which skips accents on the line drawn at exactly this y.
	 */
	private static int					ms_iDrawRectY;

	private static int arabicSpace;

	/**
	 * Used by ARABIC_PROPER_SUPPORT: the two strings are drawn into equal squares and their pixels
	 * compared.
	 */
	private static final String ARABIC_TEST1 = "\u0627\u0644\u0645\u0633\u062d!!!!!!!!!!";
	private static final String ARABIC_TEST2 = "!!!!!!!!!!";
	
	/**
	 * Wraps the phrases to width _iW (or reuses the last wrap when _bCalculateStrings is false),
	 * shifts the block vertically for _iBoxAnchorY, then draws each line _iFontSpacingY apart.
	 * _iChars limits how many characters are revealed across all lines.
	 */
	public static void DrawFontInRectangle( Graphics	_g, int _iFontID, String _iTextArray[], int _iPosX, int _iPosY, int _iW, int _iFontSpacingY, int _iFontAnchor, int _iBoxAnchorY, int _iChars, boolean _bCalculateStrings, boolean centerHeight )
	{
		// Iniciar variables
		
		ms_iDrawRectChars = 0;
		
		// 999 is treated as "no limit" by the character count below.
		if ( _iChars < 0 )
			_iChars = 999;	
		
		ms_iDrawRectY = _iPosY;
		
		// When false, the lines and line count from the previous split are reused, so the text
		// passed in is ignored.
		if ( _bCalculateStrings )
			ms_iDrawRectFontLines = SplitString( _iTextArray, _iW, _iFontID );
		
		// Hace falta realizar alineacion vertical???
		if ( ( _iBoxAnchorY & BASELINE ) != 0 )
			ms_iDrawRectY -= _iFontSpacingY * ms_iDrawRectFontLines;
		else if ( ( _iBoxAnchorY & VCENTER ) != 0 )
			ms_iDrawRectY -= ( ( _iFontSpacingY * ms_iDrawRectFontLines ) >> 1 );
		

		// Lanzar el dibujado
		
		if ( ms_zDrawRectFontStr != null && _iChars != 0 )
		{
			
			// BASELINE moves the block up by its full height and VCENTER by half: 3 lines at
			// spacing 14 move it up 42 or 21.
			int iPY = ms_iDrawRectY;

			int centerY = 0;
			
			// centerHeight subtracts a further half block height from every line, on top of any
			// VCENTER shift.
			if( centerHeight )
				centerY = (ms_iDrawRectFontLines * _iFontSpacingY)>>1;
			
			for ( int i = 0; i < ms_zDrawRectFontStr.length && ms_zDrawRectFontStr[i] != null; i++ )
			{
				// Each line counts as its length minus one: with lines "HELLO " and "WORLD" the
				// running totals are 5 and 9, so _iChars 7 draws line one whole and then 5 - 1 -
				// (9 - 7) = 2 characters, "WO", and stops.
				ms_iDrawRectChars += ms_zDrawRectFontStr[i].length() - 1;

				if ( _iChars < ms_iDrawRectChars )
				{
					DrawFont( _g, _iFontID, ms_zDrawRectFontStr[i], _iPosX+arabicSpace, iPY-centerY, _iFontAnchor, ms_zDrawRectFontStr[i].length() - 1 - ( ms_iDrawRectChars - _iChars ) );
					break;
				}
              

				// Arabic lines ignore _iPosX and the anchor and are centered at x = 120 with
				// HCENTER | TOP.
				if(Define.iLanguage != Define.LANG_ARABIC)
				{
					DrawFont( _g, _iFontID, ms_zDrawRectFontStr[i], _iPosX+arabicSpace, iPY-centerY, _iFontAnchor, -1 );
				}
				else
				{
					DrawFont( _g, _iFontID, ms_zDrawRectFontStr[i], 120, iPY-centerY, HCENTER | TOP, -1 );
				}


				iPY += _iFontSpacingY;
			}
		}
	}
		

	/**
	 * Greedy word wrap: break points are after a space or '/', and at the end of each phrase;
	 * bJapanese stays false here. Widths come from StringWidth one character at a time. Each array
	 * element starts on a new line. With 5 pixels per character and a limit of 30, "AB CD EF"
	 * becomes "AB CD " and "EF". The line count is returned and also stored in
	 * ms_iDrawRectFontLines.
	 */
	private static byte SplitString( String[] _iTextArray, int _iWidth, int _iFontID)
	{
		// Advanced Word Separator
		
		final char	CHAR_SPACE				= ' ';
		final char	CHAR_BAR				= '/';
	
		// VARIABLES
		
		// Flag booleano que avisa de los caracteres japoneses
		boolean bJapanese = false;

		// El primer caracter desde donde se comenzara la busqueda
		int	iIndex								= 0;
		int	iInicio								= 0;
		
		// El ultimo caracter analizado en el caso justo anterior
		int	iFinal								= 0;
		
		// Frase a analizar
		int iFrase								= 0;
		
		int iWidth = 0;
		
		byte iLineasGuardadas					= 0;

		
		// Clearing the buffer keeps old lines from showing after a shorter wrap.
		for( int i = 0; i < ms_zDrawRectFontStr.length; i++ )
			ms_zDrawRectFontStr[i] = null;
		
		while( iFrase < _iTextArray.length )
		{
			String zFrase = _iTextArray[iFrase];
			
			while( iIndex < zFrase.length() )
			{
				// Detectar por donde se partira la frase
	
				if ( ( zFrase.charAt( iIndex ) == CHAR_SPACE || bJapanese || zFrase.charAt( iIndex ) == CHAR_BAR || iIndex+1 == zFrase.length() ) && iWidth  < _iWidth )
					iFinal = iIndex + 1;
	
				// A line is emitted at the first break character reached once the width is at or
				// past the limit, or at the last character; it ends at the last break point seen
				// while still under the limit.
				if ( ( ( zFrase.charAt( iIndex ) == CHAR_SPACE || zFrase.charAt( iIndex ) == CHAR_BAR ) && iWidth >= _iWidth ) || ( bJapanese && iWidth >= _iWidth ) || iIndex + 1 == zFrase.length() )
				{
					// Copiar el substring

					ms_zDrawRectFontStr[iLineasGuardadas] = zFrase.substring( iInicio, iFinal );
					
						// Reiniciar X
					
						iWidth = 0;
						// The characters between the break point and the current index move to the
						// next line, so their widths are summed again as its starting width.
						for( int i = iFinal; i < iIndex; i++ )
							iWidth += StringWidth( _iFontID, zFrase.substring( i, i + 1 ) );
					iLineasGuardadas++;
					// Preparar los iIndices para la proxima vuelta del bucle
		
					iInicio		= iFinal;
					iFinal		= iIndex + 1;
				}
	
	
				// Incrementar X			
					if( iIndex < zFrase.length() )
						iWidth += StringWidth( _iFontID, zFrase.substring( iIndex, iIndex + 1 ) );
	
				iIndex++;
			
				if ( iIndex >= zFrase.length() )
				{
					// Text after the last emitted break becomes a final line; a phrase already
					// fully emitted adds nothing.
					if( iInicio < iIndex )
					{
						ms_zDrawRectFontStr[iLineasGuardadas] = zFrase.substring( iInicio, iIndex );
						iLineasGuardadas++;
					}
				}	
			}
			
			// Incrementar el numero de frase para el proximo bucle
			
			iFrase++;
			
			// Resetear los mismos indices
			
			iIndex		= 0;
			iInicio		= 0;
			iFinal		= 0;
			iWidth		= 0;
		}

		// Guardar los datos de lineas
		
		ms_iDrawRectFontLines = iLineasGuardadas;
			
		return iLineasGuardadas;
	}
	
	/**
	 * Runs the same wrap as SplitString but only counts lines; it leaves the shared buffer and
	 * ms_iDrawRectFontLines unchanged.
	 */
	public  static byte getLines( String[] _iTextArray, int _iWidth, int _iFontID)
	{
		// Advanced Word Separator
		
		final char	CHAR_SPACE				= ' ';
		final char	CHAR_BAR				= '/';
	
		// VARIABLES
		
		// Flag booleano que avisa de los caracteres japoneses
		boolean bJapanese = false;

		// El primer caracter desde donde se comenzara la busqueda
		int	iIndex								= 0;
		int	iInicio								= 0;
		
		// El ultimo caracter analizado en el caso justo anterior
		int	iFinal								= 0;
		
		// Frase a analizar
		int iFrase								= 0;
		
		int iWidth = 0;
		
		byte iLineasGuardadas					= 0;

		
		
		while( iFrase < _iTextArray.length )
		{
			String zFrase = _iTextArray[iFrase];
			
			while( iIndex < zFrase.length() )
			{
				// Detectar por donde se partira la frase
	
				if ( ( zFrase.charAt( iIndex ) == CHAR_SPACE || bJapanese || zFrase.charAt( iIndex ) == CHAR_BAR || iIndex+1 == zFrase.length() ) && iWidth  < _iWidth )
					iFinal = iIndex + 1;
	
				if ( ( ( zFrase.charAt( iIndex ) == CHAR_SPACE || zFrase.charAt( iIndex ) == CHAR_BAR ) && iWidth >= _iWidth ) || ( bJapanese && iWidth >= _iWidth ) || iIndex + 1 == zFrase.length() )
				{
					
						// Reiniciar X
					
						iWidth = 0;
						for( int i = iFinal; i < iIndex; i++ )
							iWidth += StringWidth( _iFontID, zFrase.substring( i, i + 1 ) );
					iLineasGuardadas++;
					// Preparar los iIndices para la proxima vuelta del bucle
		
					iInicio		= iFinal;
					iFinal		= iIndex + 1;
				}
	
	
				// Incrementar X			
					if( iIndex < zFrase.length() )
						iWidth += StringWidth( _iFontID, zFrase.substring( iIndex, iIndex + 1 ) );
	
				iIndex++;
			
				if ( iIndex >= zFrase.length() )
				{
					if( iInicio < iIndex )
					{
						iLineasGuardadas++;
					}
				}	
			}
			
			// Incrementar el numero de frase para el proximo bucle
			
			iFrase++;
			
			// Resetear los mismos indices
			
			iIndex		= 0;
			iInicio		= 0;
			iFinal		= 0;
			iWidth		= 0;
		}
			
		return iLineasGuardadas;
	}
	
	
	
		// Condiciones para el charset
		
		public static final boolean	ARABIC_PROPER_SUPPORT									= LanguageCheckFontSupport( ARABIC_TEST1, ARABIC_TEST2 );
		/**
		 * True when alef and beh have different widths in the default font.
		 */
		public static final boolean	ARABIC_SUPPORT									= Font.getDefaultFont().stringWidth(String.valueOf('\u0627')) != Font.getDefaultFont().stringWidth(String.valueOf('\u0628'));
		public static final boolean BENGAL_SUPPORT									= Font.getDefaultFont().stringWidth(String.valueOf('\u09f7')) != Font.getDefaultFont().stringWidth(String.valueOf('\u0985'));
		/**
		 * True when two six-letter Cyrillic strings produce different pixels in the default font.
		 */
		public static final boolean RUSSIAN_SUPPORT = checkRussian("\u0434\u0434\u0434\u0434\u0434\u0434", "\u044c\u044c\u044c\u044c\u044c\u044c");

		// Devuelve true si ambos textos se dibujan igual con la fuente por defecto
		public static boolean LanguageCheckFontSupport( String _zText1, String _zText2 )
		{
			final int[] iData1;
			final int[] iData2;
			
			// A continuacion se dibujaran unos caracteres en una memoria 
			
			Image vImage1 = Image.createImage(Font.getDefaultFont().getHeight(), Font.getDefaultFont().getHeight());
			// Both squares are as wide as the font is tall, so only the part of each string that
			// fits in that square is compared.
			Image vImage2 = Image.createImage(Font.getDefaultFont().getHeight(), Font.getDefaultFont().getHeight());
			
			Graphics g1=vImage1.getGraphics();		
			g1.drawString( _zText1, 0,0,0 );
			
			Graphics g2=vImage2.getGraphics();
			g2.drawString( _zText2, 0,0,0 );
			
			iData1 = new int[vImage1.getWidth() * vImage1.getHeight()];
			iData2 = new int[vImage2.getWidth() * vImage2.getHeight()];
			
			// The pixels are read back as ARGB ints so the two renderings can be compared one
			// pixel at a time.
			vImage1.getRGB( iData1, 0, vImage1.getWidth() , 0, 0, vImage1.getWidth(), vImage1.getHeight() );
			vImage2.getRGB( iData2, 0, vImage2.getWidth() , 0, 0, vImage2.getWidth(), vImage2.getHeight() );
			
			boolean bEqual = true;
			
			// Stops at the first differing pixel; the result is true only when every pixel
			// matches.
			for ( int i = 0; i < iData1.length; i++ )
			{
				if ( iData1[i] != iData2[i] )
				{
					bEqual = false;
					break;
				}
				
			}
			return bEqual;
		}
		
        
// Devuelve true si ambos textos se dibujan distinto con la fuente por defecto
public static boolean checkRussian(String _zText1, String _zText2 )
{
	
   // Stays false unless some pixel differs between the two renderings.
   boolean resultado = false;
   
   final int[] iData1;
   final int[] iData2;			

   // Same square font-height images as in LanguageCheckFontSupport, but the result here is the
   // opposite test: true on any difference.
   Image vImage1 = Image.createImage(Font.getDefaultFont().getHeight(), Font.getDefaultFont().getHeight());
   Image vImage2 = Image.createImage(Font.getDefaultFont().getHeight(), Font.getDefaultFont().getHeight());
			
   Graphics g1=vImage1.getGraphics();		
   g1.drawString( _zText1, 0,0,0 );

   Graphics g2=vImage2.getGraphics();
   g2.drawString( _zText2, 0,0,0 );

   iData1 = new int[vImage1.getWidth() * vImage1.getHeight()];
   iData2 = new int[vImage2.getWidth() * vImage2.getHeight()];

   vImage1.getRGB( iData1, 0, vImage1.getWidth() , 0, 0, vImage1.getWidth(), vImage1.getHeight() );
   vImage2.getRGB( iData2, 0, vImage2.getWidth() , 0, 0, vImage2.getWidth(), vImage2.getHeight() );
			
   // Stops scanning at the first differing pixel.
   for ( int i = 0; i < iData1.length; i++ )
   {
   	if ( iData1[i] != iData2[i] )
   	{
	     resultado = true;
	      break;
	}

	}
	return resultado;
}
		
		
}
