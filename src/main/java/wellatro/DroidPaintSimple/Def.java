/*
 * Shared constants and app-wide settings: intent extra keys for colors, fixed UI colors, base icon
 * sizes and their display-scaled forms, mode flags, and the gradient and fill type enums.
 */
package wellatro.DroidPaintSimple;

class Def {
    // パレットの数
    public static final int     s_PalletNum = 16;

    // パレットの色
    public static final String  s_PalletColor = "color_pallet";

    // 上位のカラーを設定するための定数
    public static final String  s_UpperColor = "color_upper";

    // 下位のカラーを設定するための定数
    public static final String  s_LowerColor = "color_lower";

    // マスクの色
    public static final int     s_MaskColor = 0x33ff0000;

    // アイコン（セットされているもの）の色
    public static final int     s_IconColorDefault = 0x900000ff;

    // アイコン（選択されているもの）の色
    public static final int     s_IconColorActive = 0xffff3333;

    // メニューの色
    public static final int     s_MenuColor = 0x90ffffff;

    // ディスプレイに応じたサイズ補正
    public static float         s_DisplayScaleRatio = 1.0f;

    // アイコン画像の基本サイズ
    public static final int     s_RawIconW = 40;
    public static final int     s_RawIconH = 40;

    public static final int     s_RawBrushImageW = 60;
    public static final int     s_RawBrushImageH = 40;

    /**
     * Raw thumbnails are twice the raw icon size, 80x80.
     */
    public static final int     s_RawThumbW = (s_RawIconW * 2);
    public static final int     s_RawThumbH = (s_RawIconH * 2);

    // 表示時に拡大されるブラシ画像のサイズ
    public static int           s_IconW = (int)(s_RawIconW * s_DisplayScaleRatio);
    /**
     * Static initializers run once when Def loads, while s_DisplayScaleRatio is still 1.0, so
     * these are 40, 40, 60 and 40. Changing the ratio later does not resize them unless they are
     * reassigned.
     */
    public static int           s_IconH = (int)(s_RawIconH * s_DisplayScaleRatio);

    public static int           s_BrushImageW = (int)(s_RawBrushImageW * s_DisplayScaleRatio);
    public static int           s_BrushImageH = (int)(s_RawBrushImageH * s_DisplayScaleRatio);

    public static int           s_ThumbW = s_IconW * 3;
    /**
     * Three icons wide, which is 120 at load time, unlike the raw thumbnail's 80.
     */
    public static int           s_ThumbH = s_IconH * 3;

    // キッズモードかどうか
    public static boolean       s_IsKidsMode = false;

    // キッズモードの画像パス
    public static String        s_ImagePath = "";

    // グラデーションタイプ
    public static enum          GradientType
    {
        None,
        Linear,
        Radial,
        Mirror,

        /**
         * Num's ordinal is 4, the number of entries before it.
         */
        Num,
    }

    // 塗りつぶしタイプ
    public static enum          FillType
    {
        None,
        File,
        Full,
        Flood,

        /**
         * Num's ordinal is 4, the number of entries before it.
         */
        Num,
    }
}
