/*
 * Decodes GIF frames from a file into ARGB int arrays, one frame per call, and composes each onto
 * a shared full-screen canvas. nextFrame and seekFrame walk the block stream from skipBytes. They
 * pass extension blocks to readGraphicControl, which records delay, disposal, transparency and
 * loop count in fields, and image blocks to readFrame. readFrame chooses the colour table, runs
 * decodeLzw into the reusable pixels buffer, then copies the non-zero pixels onto canvas or a copy
 * of it. The screen size, the global colour table, skipBytes and an allocated canvas are all read
 * from fields, so they must be set before the first frame is requested.
 */
package app.gif;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

public final class GifDecoder {


    public final File file;
    public BufferedInputStream input;
    /**
     * Byte offset past which nextFrame and seekFrame resume block parsing after reopening the
     * file.
     */
    public long skipBytes;


    /**
     * Logical screen size. canvas is laid out as width * height pixels, row by row, and frames are
     * clipped to it.
     */
    public int width;

    public int height;


    /**
     * Repeat count from the application extension; nextFrame treats 0 as endless replay.
     */
    public int loopCount;
    /**
     * Must be true for any frame without its own colour table, otherwise readFrame throws
     * formatException.
     */
    public boolean hasGlobalColorTable;

    public final int[] globalColorTable = new int[256];
    public final int[] localColorTable = new int[256];
    /**
     * Points at localColorTable or globalColorTable for the frame being decoded. decodeLzw maps
     * root codes through it.
     */
    public int[] activeColorTable;


    // Active frame attributes
    public int frameCount;
    /**
     * Cleared by the trailer block, which ends the block loops in nextFrame and seekFrame.
     */
    public boolean hasMoreFrames;


    public boolean reachedEnd = false;


    /**
     * Full-screen composite that persists between frames. It must be allocated before resetState
     * or readFrame runs, since both use it without a null check.
     */
    public int[] canvas;
    /**
     * Receives a copy of canvas when disposal is 2 or 3, and the frame is drawn there instead.
     * This leaves canvas as it was before the frame, apart from the area cleared for disposal 2.
     */
    public int[] previousCanvas;
    /**
     * Image descriptor of the current frame in screen pixels. Left and top can push the frame past
     * the screen edge, where drawing clips it.
     */
    public int frameLeft;
    public int frameTop;
    public int frameWidth;
    public int frameHeight;

    /**
     * Frame delay in milliseconds from the latest control extension; resetState sets it back to
     * 100.
     */
    public int delay;

    public boolean interlace;

    /**
     * Sized for the largest table, 256 entries of 3 bytes. blockBuffer holds one data sub-block of
     * up to 255 bytes.
     */
    public final byte[] colorTableBuffer = new byte[768];
    public final byte[] blockBuffer = new byte[257];
    /**
     * Indexed by LZW code. prefix holds the position in pixels where the code's string was already
     * written and stringLengths holds its length, so strings are copied from earlier output rather
     * than followed as chains.
     */
    public final int[] prefix = new int[4097];
    public final int[] stringLengths = new int[4097];
    public final int[] suffix = new int[4097];
    /**
     * Shared instances are thrown on every failure, so their stack traces show where the decoder
     * was built, not where reading failed.
     */
    public final IOException eofException = new IOException("Unexpected end of file");
    public final IOException formatException = new IOException("Incorrect file format");

    /**
     * Counts completed passes through the file, not frames; nextFrame compares it with loopCount.
     */
    public int frameIndex;

    public GifDecoder(File file) {
        this.file = file;
    }



    public final void decodeLzw() throws IOException {
        // The product is checked as a long because two 16-bit sizes can exceed the int range, for
        // example 65535 * 65535.
        if ((long) frameWidth * frameHeight > Integer.MAX_VALUE) throw formatException;
        int npix = frameWidth * frameHeight;

        // pixels is reused across frames and only ever grows, so it may hold more than npix
        // entries; only the first npix are written.
        if (this.pixels == null || this.pixels.length < npix) {
            this.pixels = new int[npix];
        }

        int[] pixels = this.pixels;

        int[] colorTable = activeColorTable;

        int initCodeSize = readByte();
        // A larger minimum code size would let codes pass 12 bits and overflow the 4097-entry
        // tables.
        if (initCodeSize > 11) throw formatException;

        // Example: initCodeSize 8 gives clear code 256, end code 257, a first code size of 9 and a
        // mask of 511.
        int codeClear = 1 << initCodeSize;
        int codeEndInfo = codeClear + 1;
        int resetCodeSize = initCodeSize + 1;
        int resetCodeMask = (1 << resetCodeSize) - 1;

        // Seeds the lengths of root codes 0 to codeClear-1 from suffix. A new entry built on a
        // root code takes that length plus one.
        System.arraycopy(suffix, 0, stringLengths, 0, codeClear);

        int codeSize = resetCodeSize; // Current code size (bits)
        // Starting at codeEndInfo means the first code after the start or after a clear only fills
        // that unused slot. Real table entries therefore begin at codeClear + 2.
        int available = codeEndInfo;
        int oldCode = 0;
        int pixelCursor = 0;
        int sourceBlockSize = 0;
        int bitCount = 0;
        int datum = 0;
        int sourceBlockCursor = 0;
        int lastStart = 0; // Output position where the previous string starts
        int codeMask = resetCodeMask;

        while (pixelCursor < npix) {
            fill:
            if (bitCount < codeSize) {
                if (sourceBlockSize == 0) {
                    sourceBlockSize = readBlock();
                    if (sourceBlockSize == 0) {
                        // An empty block leaves the code below to run on the bits at hand
                        break fill;
                    }
                    sourceBlockCursor = 0;
                }
                // Each byte is placed above the bits already held, so codes are read least
                // significant bit first, even across block boundaries.
                datum |= (blockBuffer[sourceBlockCursor] & 0xff) << bitCount;
                bitCount += 8;
                sourceBlockCursor++;
                sourceBlockSize--;
                continue; // Restart loop to re-evaluate size after reading byte
            }

            // Decode Code
            int code = datum & codeMask;
            // Shifting out the consumed code leaves the remaining bits at the bottom, ready for
            // the next code.
            datum >>= codeSize;
            bitCount -= codeSize;

            // In a well-formed stream an unknown code equals available; any larger value takes the
            // same path.
            boolean known = code < available;
            int nextCursor;
            if (!known) {
                // Code not yet in the table: previous string followed by its first pixel
                int end;
                if (oldCode > codeClear) {
                    int start = prefix[oldCode];
                    int length = stringLengths[oldCode];
                    // The check needs room for the copy plus one appended pixel, hence >= rather
                    // than >.
                    if (pixelCursor + length >= npix) throw formatException;
                    end = pixelCursor;
                    for (int k = 0; k < length; k++) {
                        pixels[end] = pixels[start + k];
                        end++;
                    }
                } else {
                    if (oldCode >= colorTable.length || pixelCursor + 1 >= npix) throw formatException;
                    end = pixelCursor + 1;
                    pixels[pixelCursor] = colorTable[oldCode];
                }
                nextCursor = end + 1;
                pixels[end] = pixels[pixelCursor];
            } else {
                // For a known code, pixelCursor briefly points at the previous string's start so
                // that the table update below records it as the new entry's position.
                nextCursor = pixelCursor;
                pixelCursor = lastStart;
            }

            // Update String Table
            if (available < 4096) {
                // The new entry is the previous string plus the first pixel of the current one.
                // Because the current string is written directly after the previous one, those
                // pixels lie contiguously from this position.
                prefix[available] = pixelCursor;
                stringLengths[available] = stringLengths[oldCode] + 1;
            }

            // Dynamic Code Size Increase
            if (++available > codeMask && available < 4096) {
                // Example with mask 511: when available reaches 512, codeSize becomes 10 and the
                // mask 1023. Growth stops at 12 bits, and once there are 4096 entries no more are
                // added.
                codeSize++;
                codeMask |= available;
            }

            if (known) {
                if (code != codeClear) {
                    // End of information leaves the loop; any pixels not filled are cleared below.
                    if (code == codeEndInfo) {
                        pixelCursor = nextCursor;
                        break;
                    }
                    if (code > codeClear) {
                        int start = prefix[code];
                        int length = stringLengths[code];
                        // Example: nextCursor 98, length 3 and npix 100 would need pixels 98 to
                        // 100, so this is rejected.
                        if (nextCursor + length > npix) throw formatException;
                        pixelCursor = nextCursor;
                        for (int k = 0; k < length; k++) {
                            pixels[pixelCursor] = pixels[start + k];
                            pixelCursor++;
                        }
                        lastStart = nextCursor;
                    } else {
                        if (code >= colorTable.length || nextCursor >= npix) throw formatException;
                        pixels[nextCursor] = colorTable[code];
                        lastStart = nextCursor;
                        pixelCursor = nextCursor + 1;
                    }
                } else {
                    // The clear code resets the table size and code width and writes no pixels.
                    available = codeEndInfo;
                    codeMask = resetCodeMask;
                    lastStart = pixelCursor;
                    codeSize = resetCodeSize;
                    pixelCursor = nextCursor;
                }
            } else {
                lastStart = pixelCursor;
                pixelCursor = nextCursor;
            }

            oldCode = code;
        }

        // Pixels left unwritten after an early end become 0, which readFrame treats as not drawn.
        for (; pixelCursor < npix; pixelCursor++) {
            pixels[pixelCursor] = 0;
        }
    }

    /**
     * Returns 0 to 255 and turns end of stream into eofException.
     */
    public final int readByte() throws IOException {
        int b = input.read();
        if (b == -1) throw eofException;
        return b;
    }

    /**
     * Reads a length-prefixed sub-block into blockBuffer and returns its length, where 0 is the
     * block terminator. read is repeated because one call may return fewer bytes than asked for.
     */
    public final int readBlock() throws IOException {
        int size = input.read();
        if (size == -1) throw eofException;

        int readCursor = 0;
        while (readCursor < size) {
            int currCount = input.read(blockBuffer, readCursor, size - readCursor);
            if (currCount == -1) throw eofException;
            readCursor += currCount;
        }
        return size;
    }

    public final void readColorTable(int entries, int[] table) throws IOException {
        int byteCount = entries * 3;
        // Only one read is made; if it returns fewer than entries * 3 bytes, formatException is
        // thrown.
        int bytesRead = input.read(colorTableBuffer, 0, byteCount);

        if (bytesRead < byteCount) throw formatException;

        int ctPointer = 0;
        for (int i = 0; i < entries; i++) {
            // Each RGB triple becomes an int with alpha 0xFF, the third byte in bits 16-23 and the
            // first in bits 0-7. Because alpha is always set, no table colour is 0, which leaves 0
            // free to mean transparent.
            table[i] = (0xFF << 24)
                    | ((colorTableBuffer[ctPointer + 2] & 0xFF) << 16)
                    | ((colorTableBuffer[ctPointer + 1] & 0xFF) << 8)
                    | (colorTableBuffer[ctPointer] & 0xFF);
            ctPointer += 3;
        }
    }

    /**
     * Set by the latest graphic control extension and kept for every later frame until another
     * extension or resetState changes them.
     */
    public int disposalMethod;
    public boolean hasTransparency;
    public int transparentIndex;

    /**
     * Called after an extension introducer. The first byte read is the extension label that picks
     * the case, not a size.
     */
    public final void readGraphicControl() throws IOException {
        int blockSize = readByte();


        switch (blockSize) {
            case 0x01:
                // Plain Text Extension
                while (readBlock() > 0) {
                    // Consume data until terminator
                }
                break;

            case 0xF9:
                // Graphic Control Extension
                readByte();

                // Packed Byte
                int packed = readByte();

                // Disposal method: bits 2-4
                disposalMethod = (packed & 0x1C) >> 2;
                // Only 2 and 3 change how readFrame draws; every other value is folded to 0.
                if (disposalMethod != 2 && disposalMethod != 3) {
                    disposalMethod = 0;
                }

                // Transparency flag: bit 0
                hasTransparency = (packed & 0x01) != 0;

                // Delay (in hundredths of a second)
                delay = readShort() * 10;
                // Example: a raw 1 gives 10 ms and is raised to 100, while a raw 5 gives 50 ms and
                // is kept.
                if (delay < 20) delay = 100;

                // Transparent color index
                transparentIndex = readByte();

                // Block Terminator
                readByte();
                break;

            case 0xFE:
                // Comment Extension
                while (readBlock() > 0) {
                    // Skip data until terminator
                }
                break;

            case 0xFF:

                // The first sub-block holds the 11-byte application identifier.
                readBlock();
                String appId = "";
                for (int i = 0; i < 11; i++) {
                    appId += (char) blockBuffer[i];
                }

                if (appId.equals("NETSCAPE2.0")) {
                    while (readBlock() > 0) {
                        if (blockBuffer[0] == 1) {
                            // Example: a sub-block holding the bytes 1, 3, 0 sets loopCount to 3.
                            loopCount = (blockBuffer[1] & 0xFF) | ((blockBuffer[2] & 0xFF) << 8);
                        }
                    }
                } else {
                    // Consume other application data blocks until terminator
                    while (readBlock() > 0) {
                        // Consume until 0 block size
                    }
                }
                break;

            default:
                // Unknown extension. Read blocks until we hit a null terminator.
                while (readBlock() > 0) {
                    // Consume data until terminator
                }
                break;
        }
    }

    public int[] pixels;

    /**
     * Returns the next composed frame, or null once the loop count is used up. After the trailer
     * it rereads the file from skipBytes for another pass.
     */
    public final int[] nextFrame() throws IOException {
        while (hasMoreFrames) {
            int blockId = readByte();
            // Stray zero bytes between blocks are skipped.
            if (blockId == 0) continue;

            switch (blockId) {
                case 0x2C:
                    // Image Separator (Start of Frame)
                    return readFrame();

                case 0x21:
                    // Extension Introducer
                    readGraphicControl();
                    break;

                case 0x3B:
                    // Trailer (End of Stream)
                    reachedEnd = true;
                    hasMoreFrames = false;
                    break;

                default:
                    throw formatException;
            }
        }

        // Loop End Condition: End of frames reached
        if (frameCount == 0) {
            throw new IOException("No GIF frames in file");
        }

        // Example with loopCount 2: the first trailer raises frameIndex to 1 and replays, and the
        // second raises it to 2 and returns null.
        frameIndex++;

        // A loop count of 0 repeats forever; otherwise stop once the count is reached
        if (loopCount == 0 || frameIndex < loopCount) {
            // Each replay adds one level of recursion. The canvas is cleared so the first frame is
            // drawn on an empty screen.
            resetState();
            openStream();
            input.skip(skipBytes);
            return nextFrame();
        }

        return null;
    }

    /**
     * Restarts from skipBytes and decodes every frame before the target, because each frame is
     * composed on top of the earlier ones. Returns the target frame, counting from 0.
     */
    public final int[] seekFrame(int targetFrame) throws IOException {
        resetState();
        openStream();
        input.skip(skipBytes);

        int currentFrameIndex = 0;

        while (hasMoreFrames) {
            int blockId = readByte();
            if (blockId == 0) continue;
            switch (blockId) {
                case 0x2C:
                    // Image Separator
                    if (currentFrameIndex == targetFrame) {
                        return readFrame();
                    }
                    readFrame();
                    currentFrameIndex++;
                    break;

                case 0x21:
                    // Extension Introducer
                    readGraphicControl();
                    break;

                case 0x3B: // Trailer
                    reachedEnd = true;
                    hasMoreFrames = false;
                    break;

                default:
                    throw formatException;
            }
        }

        // Reached when the trailer comes first, which includes any negative target.
        throw new IllegalStateException("Frame index not found: " + targetFrame);
    }

    /**
     * Reads one image descriptor and its data, decodes and draws it, and returns either canvas or
     * previousCanvas.
     */
    public final int[] readFrame() throws IOException {
        int[] dest;

        frameLeft = readShort();
        frameTop = readShort();
        frameWidth = readShort();
        frameHeight = readShort();

        int screenWidth = width;
        int screenHeight = height;


        int packedFlags = readByte();
        boolean hasLocalColorTable = (packedFlags & 0x80) != 0;
        // The low three bits n give 2 << n entries, from 2 to 256; for example n = 7 gives 256.
        int localColorTableSize = 2 << (packedFlags & 7);

        interlace = (packedFlags & 0x40) != 0;

        if (hasLocalColorTable) {
            readColorTable(localColorTableSize, localColorTable);
            activeColorTable = localColorTable;
        } else {
            if (!hasGlobalColorTable) {
                throw formatException;
            }
            activeColorTable = globalColorTable;
        }

        // Setting the transparent entry to 0 makes those pixels decode to 0, which the drawing
        // loops skip. The entry is restored afterwards because later frames reuse the table.
        if (hasTransparency) {
            // Decode with the transparent entry cleared, then restore it
            int[] act = activeColorTable;
            int savedColor = act[transparentIndex];
            act[transparentIndex] = 0;
            decodeLzw();
            activeColorTable[transparentIndex] = savedColor;
        } else {
            decodeLzw();
        }

        // Drains any sub-blocks decodeLzw left unread, up to the terminator, so the next byte read
        // is a block identifier.
        while (readBlock() > 0) {
        }

        // With disposal 0 the frame is drawn straight onto canvas. Otherwise it is drawn onto a
        // fresh copy, so canvas keeps its pre-frame content for the next frame.
        if (disposalMethod == 0) {
            dest = canvas;
        } else {
            // Ensure previousCanvas exists before copying
            if (previousCanvas == null) {
                previousCanvas = new int[width * height];
            }
            System.arraycopy(canvas, 0, previousCanvas, 0, canvas.length);
            dest = previousCanvas;
        }

        // Fast path: an uninterlaced frame that covers the whole screen maps pixels one to one.
        // Disposal 2 is excluded because it needs the per-pixel canvas clearing below.
        boolean isFullFrame = !interlace && disposalMethod != 2 && frameLeft == 0 && frameTop == 0 && frameWidth == width && frameHeight == height;

        if (isFullFrame) {
            int[] canvasBuffer = dest;
            int totalPixels = canvasBuffer.length;

            for (int i = 0; i < totalPixels; i++) {
                int c = pixels[i];
                if (c != 0) {
                    canvasBuffer[i] = c;
                }
            }
        } else {
            // --- Standard scanline drawing routine ---

            int step = 8;
            int row = 0;
            int line = 0;
            int pass = 1;

            while (row < frameHeight) {
                int nextLine;

                // Handle Interlacing logic
                if (interlace) {
                    // Interlaced rows arrive in four passes: every 8th row from 0, every 8th from
                    // 4, every 4th from 2, then every 2nd from 1. Example with 10 rows: 0, 8, 4,
                    // 2, 6, 1, 3, 5, 7, 9.
                    if (line >= frameHeight) {
                        switch (++pass) {
                            case 2:
                                line = 4;
                                break;
                            case 3:
                                line = 2;
                                step = 4;
                                break;
                            case 4:
                                line = 1;
                                step = 2;
                                break;
                            default:
                                break;
                        }
                    }
                    nextLine = line + step;
                } else {
                    // Linear
                    nextLine = line;
                    // Without interlacing the destination line is just row; nextLine is
                    // overwritten on the next iteration.
                    line = row;
                }

                int currentRowPos = line + frameTop;

                // Rows below the screen are skipped, but row still advances so the source offset
                // stays aligned.
                if (currentRowPos < screenHeight) {
                    int rowStart = currentRowPos * screenWidth;
                    int currentFrameX = frameLeft + rowStart;
                    int maxDestX = currentFrameX + frameWidth;
                    int curRowEnd = rowStart + screenWidth;

                    // Clips at the right screen edge. Example: screen width 100, left 90 and width
                    // 20 draw 10 pixels per row and skip the rest, since the source offset is
                    // recomputed from row.
                    if (curRowEnd < maxDestX) maxDestX = curRowEnd;

                    int sourceXOffset = frameWidth * row;

                    while (currentFrameX < maxDestX) {
                        int pixelValue = pixels[sourceXOffset++];

                        if (pixelValue != 0) { // only draw non-transparent
                            dest[currentFrameX] = pixelValue;
                        }

                        // canvas is zeroed under the frame while dest, being a copy, still shows
                        // it, so the next frame starts with that area cleared.
                        if (disposalMethod == 2) { // clear the frame area on the current canvas
                            canvas[currentFrameX] = 0;
                        }
                        currentFrameX++;
                    }
                }

                row++;
                line = nextLine;
            }
        }

        // nextFrame uses this count to report a file with no frames.
        frameCount++;

        return dest;
    }

    /**
     * Little-endian 16-bit value from 0 to 65535; for example, bytes 0x2C and 0x01 give 300.
     */
    public final int readShort() throws IOException {
        int b1 = input.read();
        if (b1 == -1) throw eofException;
        int b2 = input.read();
        if (b2 == -1) throw eofException;

        return b1 | (b2 << 8);
    }

    /**
     * Closes any previous stream and reopens the file at its start with a 32 KB buffer; callers
     * then skip skipBytes.
     */
    public final void openStream() throws IOException {
        if (input != null) {
            input.close();
        }
        input = new BufferedInputStream(new FileInputStream(file), 32768);
    }

    /**
     * Resets the per-pass state before the file is reread. loopCount, frameIndex, pixels and
     * previousCanvas are kept.
     */
    public final void resetState() {
        hasMoreFrames = true;
        frameCount = 0;
        disposalMethod = 0;
        hasTransparency = false;
        delay = 100;
        transparentIndex = 0;
        Arrays.fill(canvas, 0);
    }
}
