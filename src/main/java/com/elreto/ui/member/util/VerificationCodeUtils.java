package com.elreto.ui.member.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import java.util.Random;

/**
 * Picture captcha of the send-code screens: createBitmap draws a new random code and getCode
 * returns the code drawn last, which the screen compares (ignoring case) with what the user typed.
 * One shared instance, so the code drawn on the screen is the one checked.
 */
public class VerificationCodeUtils {

    private static final char[] CHARS = {
            '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'm', 'n', 'p', 'q', 'r', 's', 't',
            'u', 'v', 'w', 'x', 'y', 'z',
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'P', 'Q', 'R', 'S', 'T',
            'U', 'V', 'W', 'X', 'Y', 'Z'
    };

    private static final int CODE_LENGTH = 4;
    private static final int LINE_NUMBER = 3;

    // Size in dp; turned into pixels with the screen density.
    private static final int WIDTH_DP = 80;
    private static final int HEIGHT_DP = 36;
    private static final int FONT_SIZE_DP = 22;

    private static VerificationCodeUtils instance;

    private final float density;
    private final Random random = new Random();
    private String code = "";

    private VerificationCodeUtils(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics != null && metrics.density > 0 ? metrics.density : 1f;
    }

    public static synchronized VerificationCodeUtils getInstance(Context context) {
        if (instance == null) {
            instance = new VerificationCodeUtils(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * Draws a new code on a light background with a few noise lines; the code becomes getCode().
     */
    public Bitmap createBitmap() {
        int width = dp(WIDTH_DP);
        int height = dp(HEIGHT_DP);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));

        code = createCode();

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(dp(FONT_SIZE_DP));
        paint.setFakeBoldText(true);
        float step = width / (float) (CODE_LENGTH + 1);
        float baseline = height / 2f + dp(FONT_SIZE_DP) / 3f;
        for (int i = 0; i < code.length(); i++) {
            paint.setColor(randomColor());
            paint.setTextSkewX(random.nextBoolean() ? 0.2f : -0.2f);
            float x = step * i + step / 2f + random.nextInt(Math.max(1, (int) (step / 3)));
            float y = baseline + random.nextInt(Math.max(1, height / 8)) - height / 16f;
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
        }

        paint.setTextSkewX(0);
        paint.setStrokeWidth(Math.max(1, dp(1)));
        for (int i = 0; i < LINE_NUMBER; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(width), random.nextInt(height),
                    random.nextInt(width), random.nextInt(height), paint);
        }
        return bitmap;
    }

    /**
     * The code drawn by the last createBitmap, "" before the first one.
     */
    public String getCode() {
        return code;
    }

    private String createCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        return sb.toString();
    }

    private int randomColor() {
        // Dark enough to read on the light background.
        return Color.rgb(random.nextInt(140), random.nextInt(140), random.nextInt(140));
    }

    private int dp(int value) {
        return (int) (value * density + 0.5f);
    }
}
