// Stand-in for the mobi.charmer photo library (not served by any registry): the filter types its callers name.
package mobi.charmer.lib.filter.gpu;

public enum GPUFilterType {
    Original, Y1978, ALONE, APPLE, BANANA, Blackberry, Cherry, DIAMOND, Dream, Durian, Grape, LEMON, Memories, Miss,
    MORNING, OCEAN, Orange, PEAR, Rose, Sky, Snow, Strawberry, Summer, VENUS, Young, COOL, PURPLE,
    Warm, Coollight, Greensilk, Light, Lighten, Redfox, Rosy, Texture, Star, Skylight, Galaxy, Party,
    Dawn, Sunshine, Flame, Jeans, Aurora,
    M1, Mirror1, M3, Mirror2, M5,
    VIGNETTE_BLUR, VIGNETTE_ZOOM, VIGNETTE_NORMAL
}
