/*
 * Checks that GsonUtil turns a JSON array into RegisterBean objects in order, with the nested data
 * block filled, and that unparsable text gives null instead of an exception.
 */
package com.elreto.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elreto.base.model.login.RegisterBean;

import java.util.List;

import org.junit.Test;

public class GsonUtilTest {

    @Test
    public void answersAreParsedIntoTheAppsBeansAndBadJsonGivesNull() {
        List<RegisterBean> list = GsonUtil.jsonToList(
                "[{\"code\":\"0\",\"data\":{\"memberId\":\"m1\",\"initPassword\":1}},{\"code\":\"100418\"}]",
                RegisterBean.class);
        assertEquals(2, list.size());
        assertEquals("m1", list.get(0).data.memberId);
        assertEquals(1, list.get(0).data.initPassword);
        // The second element has no data key, yet parsing the whole list still succeeds.
        assertEquals("100418", list.get(1).code);
        assertNull(GsonUtil.json2Bean("{not json", RegisterBean.class));
    }
}
