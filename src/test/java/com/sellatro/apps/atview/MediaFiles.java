/*
 * Builds tiny media files, either byte by byte or through the Java Sound APIs, so the job tests
 * have real files to open. The tone and MIDI writers hand their data to AudioSystem and
 * MidiSystem, which write the container format. The 3DS writer nests little-endian chunks made by
 * chunk, and each chunk's size is counted from its finished children. The AVI writer fills one
 * oversized little-endian buffer in file order, then patches the RIFF size at the end.
 */
package com.sellatro.apps.atview;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * Writes the small media files the job tests open: a tone, a MIDI tune, a 3DS mesh, an AVI.
 */
public class MediaFiles {

    public static void writeTone(File file, AudioFileFormat.Type type) throws Exception {
        byte[] pcm = new byte[8000];
        for (int i = 0; i < pcm.length; i++) {
            // 8000 signed 8-bit samples at 8000 Hz make one second of a 440 Hz sine; an amplitude
            // of 100 stays inside the byte range, for example sample 5 is 100 × sin(1.728) ≈ 98.
            pcm[i] = (byte) (100 * Math.sin(i * 2 * Math.PI * 440 / 8000));
        }
        // The format is 8000 Hz, 8 bits, mono, signed and little-endian; with one byte per frame,
        // the stream length in frames equals pcm.length.
        AudioFormat format = new AudioFormat(8000, 8, 1, true, false);
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), format, pcm.length), type, file);
    }

    public static void writeMidi(File file) throws Exception {
        Sequence seq = new Sequence(Sequence.PPQ, 24);
        Track track = seq.createTrack();
        for (int i = 0; i < 8; i++) {
            // At 24 ticks per quarter note, note i (pitch 60 + i, velocity 90) starts on beat i
            // and is released 20 ticks later, before the next note begins.
            track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 0, 60 + i, 90), i * 24));
            track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, 0, 60 + i, 0), i * 24 + 20));
        }
        // Type 0 is the single-track MIDI file type, which suits the one track built above.
        MidiSystem.write(seq, 0, file);
    }

    /**
     * A chunk is a 2-byte id and a 4-byte length, both little-endian, followed by the parts in
     * order; the length counts the 6-byte header as well as the body, so a colour chunk holding a
     * 9-byte child comes out 15 bytes long.
     */
    private static byte[] chunk(int id, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            body.writeBytes(p);
        }
        ByteBuffer b = ByteBuffer.allocate(6 + body.size()).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) id).putInt(6 + body.size()).put(body.toByteArray());
        return b.array();
    }

    private static byte[] color(int id, int r, int g, int b) {
        return chunk(id, chunk(0x0011, new byte[] {(byte) r, (byte) g, (byte) b}));
    }

    /** A dark blue tetrahedron as one 3DS mesh object. */
    public static void write3DS(File file) throws Exception {
        // Four vertices, the origin and the unit point on each axis, written as a count short
        // followed by x, y, z floats.
        float[] v = {0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1};
        ByteBuffer verts = ByteBuffer.allocate(2 + v.length * 4).order(ByteOrder.LITTLE_ENDIAN);
        verts.putShort((short) 4);
        for (float f : v) {
            verts.putFloat(f);
        }
        // Each face is three vertex indices plus a flags short left at 0, so the face list takes 2
        // + 4 × 8 = 34 bytes.
        short[] f = {0, 2, 1, 0, 1, 3, 0, 3, 2, 1, 2, 3};
        ByteBuffer faces = ByteBuffer.allocate(2 + 4 * 8).order(ByteOrder.LITTLE_ENDIAN);
        faces.putShort((short) 4);
        for (int i = 0; i < 4; i++) {
            faces.putShort(f[3 * i]).putShort(f[3 * i + 1]).putShort(f[3 * i + 2]).putShort((short) 0);
        }
        // The 48 bytes hold twelve floats; only the 3×3 identity part is written, and the last
        // three floats stay 0 because allocate zero-fills the buffer.
        ByteBuffer matrix = ByteBuffer.allocate(48).order(ByteOrder.LITTLE_ENDIAN);
        matrix.putFloat(1).putFloat(0).putFloat(0).putFloat(0).putFloat(1).putFloat(0).putFloat(0).putFloat(0).putFloat(1);
        // Gives the material named blue to the 4 faces listed after the count, which are indices 0
        // to 3 as little-endian shorts.
        byte[] faceMaterial = chunk(0x4130, "blue\0".getBytes(), new byte[] {4, 0, 0, 0, 1, 0, 2, 0, 3, 0});
        byte[] mesh = chunk(0x4100, chunk(0x4110, verts.array()), chunk(0x4120, faces.array(), faceMaterial), chunk(0x4160, matrix.array()));
        byte[] object = chunk(0x4000, "tet\0".getBytes(), mesh);
        // The material's name chunk carries the same name that the face-material chunk uses,
        // followed by three colour chunks.
        byte[] material = chunk(0xAFFF, chunk(0xA000, "blue\0".getBytes()), color(0xA010, 0, 0, 40),
                color(0xA020, 20, 40, 160), color(0xA030, 0, 0, 0));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(chunk(0x4D4D, chunk(0x3D3D, material, object)));
        }
    }

    /**
     * Writes the string's bytes in the default charset; the ASCII ids used here take one byte per
     * character, so "AVI LIST" writes two four-character codes at once.
     */
    private static void fourcc(ByteBuffer b, String s) {
        b.put(s.getBytes());
    }

    /** An uncompressed 24-bit AVI of the given frames, 10 frames a second, each frame one colour; w a multiple of 4. */
    public static void writeAvi(File file, int w, int h, int[] rgbs) throws Exception {
        // Rows of 24-bit pixels need no padding when w is a multiple of 4, so a frame is just w ×
        // 3 × h bytes.
        int frameSize = w * 3 * h;
        int n = rgbs.length;
        // The 1024 bytes cover all the headers; each frame adds an 8-byte chunk header, its pixels
        // and a 16-byte index entry, hence frameSize + 24.
        ByteBuffer b = ByteBuffer.allocate(1024 + n * (frameSize + 24)).order(ByteOrder.LITTLE_ENDIAN);
        fourcc(b, "RIFF");
        int riffSize = b.position();
        b.putInt(0);
        fourcc(b, "AVI LIST");
        // The hdrl list size is its 4-byte name, plus avih (8 + 56), the strl list header (12),
        // strh (8 + 56) and strf (8 + 40), which makes 192 bytes.
        b.putInt(4 + 64 + 12 + 64 + 48);
        fourcc(b, "hdrlavih");
        // 100000 microseconds a frame gives 10 frames a second, so the data rate is frameSize ×
        // 10; these are followed by the flags, n frames, one stream, a buffer of one frame and the
        // dimensions.
        b.putInt(56).putInt(100000).putInt(frameSize * 10).putInt(0).putInt(0x10).putInt(n).putInt(0)
                .putInt(1).putInt(frameSize).putInt(w).putInt(h).putInt(0).putInt(0).putInt(0).putInt(0);
        fourcc(b, "LIST");
        b.putInt(4 + 64 + 48);
        fourcc(b, "strlstrh");
        b.putInt(56);
        fourcc(b, "vidsDIB ");
        // A rate of 10 over a scale of 1 again gives 10 frames a second, with a length of n frames
        // and a quality of -1.
        b.putInt(0).putInt(0).putInt(0).putInt(1).putInt(10).putInt(0).putInt(n).putInt(frameSize).putInt(-1)
                .putInt(0).putShort((short) 0).putShort((short) 0).putShort((short) w).putShort((short) h);
        fourcc(b, "strf");
        b.putInt(40).putInt(40).putInt(w).putInt(h).putShort((short) 1).putShort((short) 24).putInt(0)
                .putInt(frameSize).putInt(0).putInt(0).putInt(0).putInt(0);
        fourcc(b, "LIST");
        // The movi list size is its 4-byte name plus, for each frame, an 8-byte chunk header and
        // frameSize bytes.
        b.putInt(4 + n * (8 + frameSize));
        int movi = b.position();
        fourcc(b, "movi");
        for (int rgb : rgbs) {
            fourcc(b, "00db");
            b.putInt(frameSize);
            for (int i = 0; i < w * h; i++) {
                // Each pixel is written low byte first, giving blue, green, red, so 0x102030
                // becomes 0x30, 0x20, 0x10.
                b.put((byte) rgb).put((byte) (rgb >> 8)).put((byte) (rgb >> 16));
            }
        }
        fourcc(b, "idx1");
        b.putInt(16 * n);
        for (int i = 0; i < n; i++) {
            fourcc(b, "00db");
            // Offsets count from the start of the movi name, so frame i's chunk begins 4 + i × (8
            // + frameSize) bytes in.
            b.putInt(0x10).putInt(4 + i * (8 + frameSize)).putInt(frameSize);
        }
        // The RIFF size leaves out the 8 bytes of the RIFF id and of the size field itself.
        b.putInt(riffSize, b.position() - 8);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only the written part of the oversized buffer goes to the file.
            out.write(b.array(), 0, b.position());
        }
    }
}
