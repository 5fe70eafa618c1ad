package com.elreto.base.model.setting;

import java.util.List;

/**
 * currency/getcurrency reply.
 */
public class CurrencyBean {
    public List<CurrencyData> data;

    public static class CurrencyData {
        public String Flag;
        public String CurrencySymbol;
        public String ExchangeRate;
        public int IsSiteDefault;

        /**
         * Defaults to 1, so an unparsable rate leaves amounts unchanged, as in
         * LanguageCurrency.getExchangeRate.
         */
        public double getExchangeRate() {
            double rate = 1;
            try {
                rate = Double.parseDouble(ExchangeRate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return rate;
        }
    }
}
