/*
 * Holds settings and text that the app's screens share, as public static fields. Most of them are
 * filled once, when the class is first loaded. The static block builds each string by passing the
 * short table from encodedData() to one of four decoder helpers, along with a start offset, a
 * length and an integer key. So every decoded value depends on those helpers and on
 * StringDecoderB.status(). The remaining fields are mutable flags and the currentChat LiveData,
 * which other classes read and write directly.
 */
package com.lorvelin.grok.chat.utils;

import androidx.lifecycle.MutableLiveData;

import com.lorvelin.grok.chat.models.Category;
import com.lorvelin.grok.chat.models.Chat;

import java.util.ArrayList;
import java.util.List;

public class Constants {

    /**
     * Only the values decoded in the static block are set here; APP_NAME is never assigned in this
     * class, so it stays null until other code sets it.
     */
    public static String APP_NAME,
            selectedGrokModel,
            weeklyPlanIdentifier,
            monthlyPlanIdentifier,
            yearlyPlanIdentifier,
            b64String,
            privacy,
            terms,
            support;

    /**
     * All of these start false; the static block touches only chatChange, setting it to false
     * again, so the rest change only through outside writes.
     */
    public static boolean
            chatChange,
            search,
            think,
            contextChat,
            isPrivateChat;

    /**
     * Index of the chosen model, set to 0 when the class loads.
     */
    public static int selectedModel;

    /**
     * Created eagerly so observers can subscribe before any chat exists; its value stays null
     * until something sets or posts a Chat.
     */
    public static MutableLiveData<Chat> currentChat = new MutableLiveData<>();
    /**
     * Set to an empty ArrayList during static initialisation, so readers see a list, not null,
     * unless another class reassigns it.
     */
    public static List<Category> categories;

    /**
     * All five are assigned in the static block, and grok3 is not decoded on its own but reuses
     * the selectedGrokModel reference.
     */
    public static String grok3,
            grok3_reasoning,
            grok4,
            gptLink,
            convertorLink;

    /**
     * Both lists are built from fixed arrays in the static block; app_language_codes begins with
     * b64String rather than a decoded slice.
     */
    public static List<String> app_languages,app_language_codes;

    // Encoded string table; must be initialised before the static block reads it
    private static final short[] encodedShorts = new short[] {
            2905,2892,2897,2901,2835,2829,2835,2898,2911,2890,2907,
            2893,2890,562,574,572,639,553,560,568,639,566,547,574,
            570,639,562,569,560,549,639,550,564,564,570,573,552,
            2781,2769,2771,2704,2758,2783,2775,2704,2777,2764,2769,
            2773,2704,2781,2774,2783,2762,2704,2771,2769,2768,2762,
            2774,2770,2759,2439,2443,2441,2506,2460,2437,2445,2506,
            2435,2454,2443,2447,2506,2439,2444,2437,2448,2506,2461,
            2433,2437,2454,2440,2461,2256,2252,2252,2248,2251,2178,
            2199,2199,2252,2250,2198,2269,2269,2199,2250,2292,2297,
            2287,2258,2303,550,570,570,574,573,628,609,609,573,
            551,570,555,573,608,553,545,545,553,546,555,608,557,
            545,547,609,568,551,555,569,609,559,551,557,550,559,
            570,556,545,570,611,573,547,559,572,570,559,551,559,
            573,573,551,573,570,559,544,570,609,570,555,572,547,
            573,611,545,552,611,571,573,555,2755,2767,2780,2781,
            2758,2763,2759,2757,2758,2713,2710,2713,2798,2761,2755,
            2767,2759,2754,2688,2765,2753,2755,2971,2958,2963,2967,
            3025,3023,3025,2961,2965,2962,2965,3025,2974,2969,2952,
            2973,2486,2467,2494,2490,2556,2533,2556,2528,2556,2487,
            2480,2466,2469,2556,2495,2494,2495,2556,2467,2484,2480,
            2466,2494,2495,2488,2495,2486,2390,2378,2378,2382,2381,
            2308,2321,2321,2382,2386,2399,2375,2320,2393,2385,2385,
            2393,2386,2395,2320,2397,2385,2387,2321,2381,2378,2385,
            2380,2395,2321,2399,2382,2382,2381,2321,2394,2395,2378,
            2399,2391,2386,2381,2305,2391,2394,2307,2397,2385,2387,
            2320,2385,2382,2395,2384,2399,2391,2320,2397,2390,2399,
            2378,2393,2382,2378,2320,2397,2390,2399,2378,2396,2385,
            2378,3040,3068,3068,3064,3067,2994,2983,2983,3064,3044,
            3049,3057,2982,3055,3047,3047,3055,3044,3053,2982,3051,
            3047,3045,2983,3067,3068,3047,3066,3053,2983,3049,3064,
            3064,3067,2983,3052,3053,3068,3049,3041,3044,3067,2999,
            3041,3052,2997,11,104,21,29,4,102,5,32016,18883,
            18621,25367,1713,1690,1683,1688,1693,1671,1692,2644,2656,
            2675,2684,2805,2675,2683,2657,3119,3086,3102,3103,3096,
            3080,3075,1241,1252,1265,1276,1273,1265,1278,1279,28245,
            27804,-32466,-9896,-24215,-13904,715,756,759,744,752,754,
            2259,2284,2289,2295,2294,2276,2294,2153,2288,695,724,
            726,726,685,687,686,2875,2829,2830,2847,2959,2833,2834,
            3317,3165,3283,3274,3142,3268,2609,2647,2625,2627,2748,
            2882,2943,5545,2936,2929,2870,2880,2943,5585,2914,1465,
            1450,1865,1883,2576,2587,1426,1414,1789,1788,277,264,
            2412,2407,1124,1120,1587,1583,2008,2012,900,899,1057,
            1079,2557,2555,2938,2941,2191,2192
    };

    static {
        // Each call passes the table, a start offset, a length and a key, and the slices sit end
        // to end: this one covers indices 0 to 12, the next starts at 0 + 13 = 13, then 13 + 24 =
        // 37, and so on up to 485, so changing one length means shifting every later offset.
        selectedGrokModel = StringDecoderA.decode(encodedData(), 0, 13, 2878);
        weeklyPlanIdentifier = StringDecoderA.decode(encodedData(), 13, 24, 593);
        monthlyPlanIdentifier = StringDecoderB.decode(encodedData(), 37, 25, 2750);
        yearlyPlanIdentifier = StringDecoderC.decode(encodedData(), 62, 24, 2532);
        // Taken from base64Value() instead of the table, and reused below as the first entry of
        // app_language_codes.
        b64String = StringDecoderC.base64Value();
        privacy = StringDecoderC.decode(encodedData(), 86, 20, 2232);
        terms = StringDecoderB.decode(encodedData(), 106, 69, 590);
        support = StringDecoderA.decode(encodedData(), 175, 22, 2734);
        // These two lines set the same values Java already gives the fields by default.
        selectedModel = 0;
        chatChange = false;
        categories = new ArrayList<>();
        grok3_reasoning = StringDecoderB.decode(encodedData(), 197, 16, 3068);
        // Copies the reference decoded above, so both fields start equal; reassigning
        // selectedGrokModel later leaves grok3 unchanged.
        grok3 = selectedGrokModel;
        grok4 = StringDecoderD.decode(encodedData(), 213, 27, 2513);
        gptLink = StringDecoderA.decode(encodedData(), 240, 72, 2366);
        convertorLink = StringDecoderA.decode(encodedData(), 312, 46, 2952);
        // Fifteen names decoded from consecutive slices covering indices 358 to 454, wrapped into
        // a List by StringDecoderD.asList.
        app_languages = StringDecoderD.asList(
                new String[]{
                        StringDecoderC.decode(encodedData(), 358, 7, 1580)
                        , StringDecoderB.decode(encodedData(), 365, 4, 1680)
                        , StringDecoderB.decode(encodedData(), 369, 7, 1780)
                        , StringDecoderD.decode(encodedData(), 376, 8, 2578)
                        , StringDecoderB.decode(encodedData(), 384, 7, 3179)
                        , StringDecoderB.decode(encodedData(), 391, 8, 1168)
                        , StringDecoderC.decode(encodedData(), 399, 3, 2992)
                        , StringDecoderD.decode(encodedData(), 402, 3, 3076)
                        , StringDecoderB.decode(encodedData(), 405, 6, 667)
                        , StringDecoderC.decode(encodedData(), 411, 9, 2179)
                        , StringDecoderA.decode(encodedData(), 420, 7, 1687)
                        , StringDecoderB.decode(encodedData(), 427, 7, 2942)
                        , StringDecoderD.decode(encodedData(), 434, 6, 3233)
                        , StringDecoderB.decode(encodedData(), 440, 5, 3184)
                        , StringDecoderD.decode(encodedData(), 445, 10, 2838)
                }
        );
        // b64String comes first, followed by fifteen two-element slices covering indices 455 to
        // 484.
        app_language_codes = StringDecoderD.asList(
                new String[]{
                        b64String
                        , StringDecoderB.decode(encodedData(), 455, 2, 1496)
                        , StringDecoderC.decode(encodedData(), 457, 2, 1843)
                        , StringDecoderA.decode(encodedData(), 459, 2, 2677)
                        , StringDecoderA.decode(encodedData(), 461, 2, 1524)
                        , StringDecoderD.decode(encodedData(), 463, 2, 1689)
                        , StringDecoderB.decode(encodedData(), 465, 2, 380)
                        , StringDecoderC.decode(encodedData(), 467, 2, 2310)
                        , StringDecoderC.decode(encodedData(), 469, 2, 1039)
                        , StringDecoderB.decode(encodedData(), 471, 2, 1603)
                        , StringDecoderB.decode(encodedData(), 473, 2, 1960)
                        , StringDecoderC.decode(encodedData(), 475, 2, 1014)
                        , StringDecoderC.decode(encodedData(), 477, 2, 1092)
                        , StringDecoderA.decode(encodedData(), 479, 2, 2441)
                        , StringDecoderC.decode(encodedData(), 481, 2, 2844)
                        , StringDecoderC.decode(encodedData(), 483, 2, 2297)
                }
        );

    }

    /**
     * Every decode call in the static block goes through here; it returns the table only while
     * StringDecoderB.status() is zero or above, and null otherwise, and it is called again for
     * each slice.
     */
    public static short[] encodedData() {
        return StringDecoderB.status() >= 0 ? encodedShorts : null;
    }

}
