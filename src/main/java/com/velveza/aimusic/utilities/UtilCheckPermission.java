package com.velveza.aimusic.utilities;

public class UtilCheckPermission {
    //0x1=0x00001---Share Library to Streaming Mode.
    public static int PERMISSION_SHARE_LIB = 0x1;

    //0x2=0x00010---Share to external speaker.
    public static int PERMISSION_SPEAKER = 0x2;
    //0x4=0x00100---Edit ID3 Tag.
    public static int PERMISSION_EDIT_IED3TAG = 0x4;
    //0x8=0x01000---Share Media Link
    public static int PERMISSION_SHARE_MEDIA_LINK = 0x8;
    //0x10=0x10000---Automatically remove missing media in the Media Link.
    public static int PERMISSION_AUTO_REMOVE_MEDIA_LINK = 0x10;

    /**
     * Compares the padded binary strings character by character, e.g. current 0x5 is "00101" and
     * request 0x4 is "00100", index 2 is '1' in both, so the result is true.
     */
    public static boolean checkPrivilege(int current_privilege, int... request_privilege) {
        String current = Integer.toBinaryString(current_privilege);
        current = fillString(current);
        if (current.length() < 5) {
            for (int i = current.length(); i < 5; i++) {
                current = "0" + current;
            }
        }
        boolean b = false;
        // A request that is not held returns false at once, so every requested privilege must be
        // present; with no requests b stays false.
        for (int i = 0; i < request_privilege.length; i++) {
            String request = Integer.toBinaryString(request_privilege[i]);
            request = fillString(request);
            // Only the highest set bit of a request is checked; a request of 0 has no '1', so
            // charAt(-1) throws.
            int index = request.indexOf("1");
            if (request.charAt(index) == current.charAt(index))
                b = true;
            else
                return false;

        }
        return b;
    }

    /**
     * Left-pads with zeros to at least five characters; longer strings are returned unchanged.
     */
    private static String fillString(String str) {
        if (str.length() < 5) {
            for (int i = str.length(); i < 5; i++) {
                str = "0" + str;
            }
        }
        return str;
    }
}
