package com.renrolia.riosupersoccer.WelderTools;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Builds an MSpriteData from an .anu file. The file is big-endian; each table is a short count
 * of entries followed by the entries, in this order: animationTable, frameTable,
 * frameTableIndex, framePoolTable, imageClipPool, positionerRectangleClipPool (shorts), then
 * rectangleClipPool, roundedRectangleClipPool, ellipseClipPool and lineClipPool (ints).
 */
public class MSpriteLoader {

    public static MSpriteData loadMSprite(String[] _imageNames, String _sAnuPath) throws IOException {
        InputStream is = MSpriteLoader.class.getResourceAsStream(_sAnuPath);
        if (is == null) {
            throw new IOException("No se encuentra " + _sAnuPath);
        }
        DataInputStream input = new DataInputStream(is);
        MSpriteData data = new MSpriteData(_imageNames);
        try {
            data.animationTable = readShorts(input);
            data.frameTable = readShorts(input);
            data.frameTableIndex = readShorts(input);
            data.framePoolTable = readShorts(input);
            data.imageClipPool = readShorts(input);
            data.positionerRectangleClipPool = readShorts(input);
            data.rectangleClipPool = readInts(input);
            data.roundedRectangleClipPool = readInts(input);
            data.ellipseClipPool = readInts(input);
            data.lineClipPool = readInts(input);
        } finally {
            input.close();
        }
        return data;
    }

    private static short[] readShorts(DataInputStream _input) throws IOException {
        short[] table = new short[_input.readShort()];
        for (int i = 0; i < table.length; i++) {
            table[i] = _input.readShort();
        }
        return table;
    }

    private static int[] readInts(DataInputStream _input) throws IOException {
        int[] table = new int[_input.readShort()];
        for (int i = 0; i < table.length; i++) {
            table[i] = _input.readInt();
        }
        return table;
    }
}
