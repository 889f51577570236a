/*
 * The constructor only stores a path and a line count; read opens the resource anew on each call,
 * splits the decoded text on '\n' as it goes, and passes each finished line to endLine, which also
 * empties the shared buffer for the next line.
 */
package com.renrolia.riosupersoccer.resources;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads a UTF-8 text resource into a fixed number of lines. Empty lines are kept, a trailing
 * '\r' is dropped, lines past the count are ignored and missing ones are left empty.
 */
public class StreamReader {

    private final String sPath;
    private final int iLines;

    public StreamReader(String _sPath, int _iLines) {
        sPath = _sPath;
        iLines = _iLines;
    }

    public String[] read() throws IOException {
        InputStream is = getClass().getResourceAsStream(sPath);
        if (is == null) {
            throw new IOException("No se encuentra " + sPath);
        }
        String[] lines = new String[iLines];
        InputStreamReader reader = new InputStreamReader(is, "UTF-8");
        try {
            StringBuffer line = new StringBuffer();
            int iLine = 0;
            int c;
            // The count is checked before the next read, so reading stops once the last wanted
            // line is filled.
            while (iLine < iLines && (c = reader.read()) != -1) {
                if (c == '\n') {
                    lines[iLine++] = endLine(line);
                } else {
                    line.append((char) c);
                }
            }
            // Text after the final '\n' still counts as a line; a file that ends in '\n' adds
            // nothing here.
            if (iLine < iLines && line.length() > 0) {
                lines[iLine++] = endLine(line);
            }
            for (; iLine < iLines; iLine++) {
                lines[iLine] = "";
            }
        } finally {
            reader.close();
        }
        return lines;
    }

    private static String endLine(StringBuffer _line) {
        int length = _line.length();
        if (length > 0 && _line.charAt(length - 1) == '\r') {
            length--;
        }
        String text = _line.toString().substring(0, length);
        // Emptied here so the same buffer collects the next line.
        _line.setLength(0);
        return text;
    }
}
