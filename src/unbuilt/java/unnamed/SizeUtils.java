package unnamed;

public abstract class SizeUtils {

    // 可选的额外偏移量，经 density 转换后使用
    public static final float DEFAULT_OFFSET = 10f;

    /**
     * 计算半尺寸偏移量。
     *
     * @param density   用于转换 DEFAULT_OFFSET 的密度对象
     * @param addOffset 是否额外添加默认偏移量（DEFAULT_OFFSET）
     * @param packedSize 打包的尺寸值（长整型，高32位为宽度，低32位为高度）
     * @return 偏移量的浮点值
     */
    public static float halfSizeOffset(PixelDensity density, boolean addOffset, long packedSize) {
        // 提取宽度（高32位）
        float widthPx = Float.intBitsToFloat((int) (packedSize >> 32));
        // 提取高度（低32位）
        float heightPx = Float.intBitsToFloat((int) (packedSize & 0xFFFFFFFFL));

        // 重新打包宽高
        long packedSum = (long) Float.floatToRawIntBits(widthPx) << 32 | (Float.floatToRawIntBits(heightPx) & 0xFFFFFFFFL);
        // Unpacking and repacking keeps the same bits, so packedSum equals packedSize.
        float sizePx = SizeMath.extent(packedSum);

        // 取半尺寸
        float halfSize = sizePx / 2f;

        // 如果需要额外增加默认偏移量
        if (addOffset) {
            // Example: an extent of 40 gives 20, plus the density-converted 10 when addOffset is
            // true.
            halfSize += density.toPixels(DEFAULT_OFFSET);
        }
        return halfSize;
    }
}
