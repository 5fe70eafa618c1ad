package com.elreto.base.model.member;

import com.elreto.base.model.ConfirmOrderAddressModel;

import java.util.List;

/**
 * The receive methods offered for an order. flag: 1 self pick-up, 2 delivery (offered only with
 * enable 1), 3 pick-up shop, 4 smart cabinet.
 */
public class SendTypeBeanV6 {
    public List<SendTypeData> data;

    /**
     * True when at least one receive method is offered.
     */
    public boolean hasSettingDelivery() {
        if (data == null) {
            return false;
        }
        for (int i = 0; i < data.size(); i++) {
            SendTypeData d = data.get(i);
            if (d == null) continue;
            if (d.flag == 2) {
                if (d.enable == 1) return true;
            } else if (d.flag == 1 || d.flag == 3 || d.flag == 4) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first non-delivery method in list order, as a ConfirmOrderAddressModel.SELECT_* code;
     * 0 when there is none.
     */
    public int getFirstType() {
        if (data == null) {
            return 0;
        }
        for (int i = 0; i < data.size(); i++) {
            SendTypeData d = data.get(i);
            if (d == null) continue;
            switch (d.flag) {
                case 1:
                    return ConfirmOrderAddressModel.SELECT_PICK;
                case 3:
                    return ConfirmOrderAddressModel.SELECT_STORE;
                case 4:
                    return ConfirmOrderAddressModel.SELECT_SMART;
            }
        }
        return 0;
    }

    public static class SendTypeData {
        public int flag;
        public int enable;
        public int needExpress;
    }
}
