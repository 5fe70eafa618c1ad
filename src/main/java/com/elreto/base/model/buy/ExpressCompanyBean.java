/*
 * Holds the list of express companies, each with an id and a display name.
 */
package com.elreto.base.model.buy;

import java.util.List;

public class ExpressCompanyBean {
    public List<ExpressCompany> data;

    public static class ExpressCompany {
        public String ExpressId;
        public String ExpressName;
    }
}
