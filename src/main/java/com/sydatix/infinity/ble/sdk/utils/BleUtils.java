/*
 * Stateless static helpers for byte data: rendering bytes as unsigned decimal, hex, text or
 * Base64, slicing a buffer into chunks, Base64-decoding with an optional leading command byte, and
 * turning two status bytes into ids.
 */
package com.sydatix.infinity.ble.sdk.utils;

import android.util.Base64;

public class BleUtils {

    /**
     * Each byte is printed unsigned, so {1, -1} gives "1,255"; null gives an empty string.
     */
    public static String convertToCommaSeparateString(byte[] bytes) {
        if (bytes == null) return "";
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i == bytes.length - 1) {
                stringBuilder.append(bytes[i] & 0xFF);
            } else {
                stringBuilder.append(bytes[i] & 0xFF);
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Needs at least four bytes and reads only bytes 3 and 2. Each zero bit becomes an id: bits 0
     * to 7 of byte 3 map to ids 1 to 8, and bits 0 to 7 of byte 2 map to ids 9 to 16, in ascending
     * order. For example, 0xFE and 0x7F give [1, 16].
     */
    public static int[] extractIds(byte[] statusBits) {
        String binary1 = String.format("%8s", Integer.toBinaryString(statusBits[3] & 0xFF)).replace(' ', '0');
        String binary2 = String.format("%8s", Integer.toBinaryString(statusBits[2] & 0xFF)).replace(' ', '0');
        int[] relevantIds = new int[binary1.replace("1", "").length() + binary2.replace("1", "").length()];
        int i = binary1.length() - 1;
        int c = 1, j = 0;
        while (i >= 0) {
            if ("0".equalsIgnoreCase(String.valueOf(binary1.charAt(i)))) {
                relevantIds[j] = c;
                j++;
            }
            i--;
            c++;
        }
        int k = binary2.length() - 1;
        int c1 = 9;
        while (k >= 0) {
            if ("0".equalsIgnoreCase(String.valueOf(binary2.charAt(k)))) {
                relevantIds[j] = c1;
                j++;
            }
            k--;
            c1++;
        }
        return relevantIds;
    }

    /**
     * Chunk n starts at n * chunkSize, and the last chunk is cut to what remains. With 600 bytes
     * and a size of 256, chunk 1 has 256 bytes and chunk 2 has 88. The offset must not pass the
     * array length, or the size turns negative and array creation throws.
     */
    public static byte[] getRequiredByteArrayChunk(byte[] newValue, int chunkNumber, int chunkSize) {

        int offset = chunkNumber * chunkSize;

        if ((offset + chunkSize) >= newValue.length) {
            chunkSize = newValue.length - offset;
        }

        byte[] chunk = new byte[chunkSize];

        int j = 0;
        for (int i = offset; i < (offset + chunkSize); i++) {
            chunk[j] = newValue[i];
            j++;
        }

        return chunk;
    }

    /**
     * Uses the platform default charset.
     */
    public static String convertByteArrayToString(byte[] convertingBytes) {
        return new String(convertingBytes);
    }

    public static String convertBytesToBase64(byte[] convertingBytes) {
        return new String(Base64.encode(convertingBytes, Base64.NO_WRAP));
    }

    public static int[] convertBytesToUnsignedIntArray(byte[] data) {
        int[] readValuesAsUnsignedInt = new int[data.length];
        for (int i = 0 ; i < data.length ; i++)
            readValuesAsUnsignedInt[i] = data[i] & 0xff;
        return readValuesAsUnsignedInt;
    }

    /**
     * Writes two upper-case hex digits per byte, each followed by a space, so {0x0A, -1} gives "0A
     * FF "; null gives "00".
     */
    public static String convertToHexString(byte[] data) {
        if (data == null) return "00";
        StringBuilder hexStringBuilder = new StringBuilder();
        for (byte b : data)
            hexStringBuilder.append(String.format("%02X ", b));
        return hexStringBuilder.toString();
    }

    /**
     * Both branches Base64-decode s. When the flag is set, the command's low eight bits are
     * prepended, so command 0x1A3 is stored as 0xA3. Any exception leaves the initial empty array
     * as the result.
     */
    public static byte[] convertStringToByteArray(String s, int command, boolean isBase64Encoded) {
        byte[] dataToWrite = new byte[0];
        try {

            if (isBase64Encoded) {
                byte[] tmpBytes = Base64.decode(s, Base64.DEFAULT);
                dataToWrite = new byte[tmpBytes.length + 1];
                dataToWrite[0] = (byte) command;
                System.arraycopy(tmpBytes, 0, dataToWrite, 1, tmpBytes.length);
            } else {
                dataToWrite = Base64.decode(s, Base64.DEFAULT);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return dataToWrite;
    }
}
