package com.elreto.base.util.number;

import com.elreto.base.app.ABLEBaseApplication;
import com.elreto.base.model.setting.LogoBeanV5;
import com.elreto.base.util.AppAreaUtils;
import com.elreto.base.util.AppInfoUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Money amounts as shown to the user: grouped thousands and the number of decimals the shop
 * configures (app info decimalLength 0, 1 or 2; 2 otherwise), rounded half up.
 */
public class NumberUtils {

    /**
     * The amount with the current currency symbol in front, for example "HK$ 1,234.50".
     */
    public String showPriceStr(double value) {
        return new AppAreaUtils().getCurrencySymbol() + formatMoney(value);
    }

    /**
     * The amount without currency symbol, for example "1,234.50".
     */
    public String formatMoney(double value) {
        String pattern;
        switch (getDecimalLength()) {
            case 0:
                pattern = "#,##0";
                break;
            case 1:
                pattern = "#,##0.0";
                break;
            default:
                pattern = "#,##0.00";
                break;
        }
        DecimalFormat format = new DecimalFormat(pattern);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    private int getDecimalLength() {
        try {
            LogoBeanV5 logoBean = AppInfoUtils.getAppInfo(ABLEBaseApplication.app);
            if (logoBean != null && logoBean.data != null) {
                return logoBean.data.decimalLength;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 2;
    }
}
