// Stand-in for the shop backend (see ShopServer): accounts, login, codes, profile, addresses.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import shopserver.ShopServer.Req;
import shopserver.State.Address;
import shopserver.State.Member;

import static shopserver.Json.fail;
import static shopserver.Json.m;
import static shopserver.Json.ok;

/** api.md sections 4 and 5. */
final class Members {

    /** The common parameters, never stored as profile values. */
    private static final Set<String> BASE = new HashSet<>(Arrays.asList("siteid", "key", "memberid", "langflag",
            "currencyflag", "appversion", "platform", "sysversion"));

    private Members() {
    }

    static void register(ShopServer s) {
        s.on(r -> ok(r.state.obj("loginOptions")), "Account/GetLoginOrRegistV6");
        s.on(Members::normalLogin, "Account/NormalLoginV5");
        s.on(Members::codeLogin, "Account/PhoneLoginV5", "Account/EmailLoginV5");
        s.on(Members::thirdLogin, "Account/ThiredLoginV6");
        s.on(Members::qrLogin, "Account/ScavengingLoginV5");
        s.on(Members::register, "Account/RegistV6", "Account/RegistV5");
        s.on(Members::sendCode, "Account/SendPhoneVCodeV5", "Account/SendEmailVCodeV5");
        s.on(Members::verifyCode, "Account/VerifyPhoneVCodeV5", "Account/VerifyEmailVCodeV5");
        s.on(r -> ok(m("accountSecurity", m("smsVerify", 1, "emailVerify", 1))), "Account/GetRetrievePwdWayV6");
        s.on(Members::resetWithCode, "Account/SmsVCodeUpdatePwdV5", "Account/EmailVCodeUpdatePwdV5",
                "Account/SmsVCodeUpdatePwdV6", "Account/EmailVCodeUpdatePwdV6");
        s.on(Members::resetByMail, "account/ReSetPwdEmail");
        s.on(r -> ok(m("countryList", r.state.arr("phoneAreaCodes"))), "Account/GetPhoneAreaCodeV5");
        s.on(Members::cancel, "Account/CancelMembership");
        s.on(Members::info, "Member/GetInfoV7");
        s.on(Members::update, "Member/UpdateInfoV7", "Member/UpdateSexV6", "Member/UpdateHeaderImgV5",
                "member/SupplementInfoV5", "Member/InitLoginNameV5", "Member/UpdateUserNameV5");
        s.on(r -> ok(m("countryList", r.state.arr("countries"))), "Member/GetMemberAreaCountryV5");
        s.on(r -> ok(m("industryList", r.state.arr("industries"))), "Member/GetMemberIndustryV5");
        s.on(Members::changePassword, "Member/PwdUpdatePwdV7", "Member/InitPasswordV5");
        s.on(Members::bind, "Member/BindPhoneV5", "Member/BindEmailV5", "Member/UpdatePhoneV5", "Member/UpdateEmailV5");
        s.on(Members::safe, "Member/GetSafeContentV6");
        s.on(Members::card, "Member/GetMemberTypeImgageV5");
        s.on(Members::addresses, "Address/GetListV5");
        s.on(Members::saveAddress, "Address/AddOrUpdateV5");
        s.on(Members::deleteAddress, "Address/DeleteList");
        s.on(Members::areas, "Address/GetAreaList");
    }

    /** RegisterBean data for a successful login. */
    static Map<String, Object> login(Req r, Member mem) {
        return ok(m("memberId", mem.memberId, "token", r.state.issueToken(mem), "memberName", mem.memberName,
                "initPassword", mem.password.isEmpty() ? 1 : 0, "hasMoreInfo", 0,
                "accountSecurity", m("emailVerify", mem.emailVerified ? 1 : 0, "smsVerify", mem.phoneVerified ? 1 : 0)));
    }

    static Member byAccount(State st, String account) {
        String a = account.trim();
        if (a.isEmpty()) {
            return null;
        }
        for (Member mem : st.members.values()) {
            if (!mem.deleted && (mem.loginName.equalsIgnoreCase(a) || mem.email.equalsIgnoreCase(a)
                    || !mem.phone.isEmpty() && (mem.phone.equals(a) || (mem.areaCode + mem.phone).equals(a.replace("+", ""))))) {
                return mem;
            }
        }
        return null;
    }

    static Member byPhone(State st, String area, String phone) {
        for (Member mem : st.members.values()) {
            if (!mem.deleted && !phone.isEmpty() && mem.phone.equals(phone.trim())
                    && (area.isEmpty() || mem.areaCode.isEmpty() || mem.areaCode.equals(area.replace("+", "")))) {
                return mem;
            }
        }
        return null;
    }

    /** Phone target of a code: dial code (no "+") followed by the number. */
    static String phoneTarget(Req r) {
        String area = r.has("area") ? r.p("area") : r.has("phoneAreaCode") ? r.p("phoneAreaCode") : r.p("areaCode");
        return area.replace("+", "").trim() + r.p("phone").trim();
    }

    private static Object normalLogin(Req r) {
        Member mem = byAccount(r.state, r.p("account"));
        if (mem == null || mem.password.isEmpty() || !mem.password.equals(r.p("password"))) {
            return fail(1, "Incorrect account or password");
        }
        Map<String, Object> out = login(r, mem);
        if (mem.firstLogin) {
            out.put("code", 100418);
            out.put("message", "First login: please set a new password");
        }
        return out;
    }

    private static Object codeLogin(Req r) {
        boolean phone = r.key.contains("phone");
        String target = phone ? phoneTarget(r) : r.p("email").trim();
        if (r.p("phone").trim().isEmpty() && phone || target.isEmpty()) {
            return fail(1, phone ? "Please enter the phone number" : "Please enter the e-mail");
        }
        if (!r.state.checkCode("DynamicCodeLogin", target, r.p("code"))) {
            return fail(1, "The verification code is incorrect");
        }
        Member mem = phone ? byPhone(r.state, r.p("area"), r.p("phone")) : byAccount(r.state, target);
        if (mem == null) {
            mem = r.state.newMember();
            if (phone) {
                mem.areaCode = r.p("area").replace("+", "");
                mem.phone = r.p("phone").trim();
                mem.phoneVerified = true;
            } else {
                mem.email = target;
                mem.emailVerified = true;
            }
        }
        return login(r, mem);
    }

    private static Object thirdLogin(Req r) {
        if (!r.has("token") || !r.has("thirdPlatform")) {
            return m("code", 1, "message", "Sign-in failed", "reason", null, "data", m("memberId", "0"));
        }
        for (Member mem : r.state.members.values()) {
            if (!mem.deleted && mem.thirdPlatform.equals(r.p("thirdPlatform")) && mem.thirdId.equals(r.p("token"))) {
                return login(r, mem);
            }
        }
        Member mem = r.state.newMember();
        mem.thirdPlatform = r.p("thirdPlatform");
        mem.thirdId = r.p("token");
        mem.memberName = r.p("nickname");
        return login(r, mem);
    }

    private static Object qrLogin(Req r) {
        Member mem = r.member();
        if (mem == null) {
            return fail(1, "Please log in");
        }
        if (!r.has("guid")) {
            return fail(1, "Invalid QR code");
        }
        r.state.qrLogins.put(r.p("guid"), mem.memberId);
        return ok(null);
    }

    private static Object register(Req r) {
        String name = r.p("loginName").trim();
        String pwd = r.p("password");
        if (name.isEmpty() || pwd.isEmpty()) {
            return fail(1, "Please enter the login name and password");
        }
        Member same = byAccount(r.state, name);
        if (same != null) {
            // A resent registration (Volley retries) logs the same member in again.
            return same.loginName.equalsIgnoreCase(name) && same.password.equals(pwd) ? login(r, same)
                    : fail(1, "This login name is already registered");
        }
        String phoneCode = r.has("phoneVCode") ? r.p("phoneVCode") : "";
        if (r.has("phone") && r.has("phoneVCode") && !r.state.checkCode("RegisterVCode", phoneTarget(r), phoneCode)) {
            return fail(1, "The phone verification code is incorrect");
        }
        if (r.has("email") && r.has("emailVCode") && !r.state.checkCode("RegisterVCode", r.p("email"), r.p("emailVCode"))) {
            return fail(1, "The e-mail verification code is incorrect");
        }
        if (r.has("phone") && byPhone(r.state, r.p("phoneAreaCode"), r.p("phone")) != null
                || r.has("email") && byAccount(r.state, r.p("email")) != null) {
            return fail(1, "This phone number or e-mail is already registered");
        }
        Member mem = r.state.newMember();
        mem.loginName = name;
        mem.password = pwd;
        mem.memberName = name;
        mem.referrer = r.p("recommender");
        mem.birthday = r.p("birthday");
        mem.phone = r.p("phone").trim();
        mem.areaCode = r.p("phoneAreaCode").replace("+", "");
        mem.phoneVerified = r.has("phoneVCode") && r.has("phone");
        mem.email = r.p("email").trim();
        mem.emailVerified = r.has("emailVCode") && r.has("email");
        return login(r, mem);
    }

    private static Object sendCode(Req r) {
        boolean phone = r.key.contains("phone");
        String target = phone ? phoneTarget(r) : r.p("email").trim();
        if (phone ? !r.p("phone").trim().matches("[0-9]{4,15}") : !target.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail(1, phone ? "The phone number format is incorrect" : "The e-mail format is incorrect");
        }
        String type = r.p("VCodeType");
        Member owner = phone ? byPhone(r.state, r.p("area"), r.p("phone")) : byAccount(r.state, target);
        if (("RetrievePasswordVCode".equals(type)) && owner == null) {
            return fail(1, "No account uses this " + (phone ? "phone number" : "e-mail"));
        }
        if (("RegisterVCode".equals(type) || type.startsWith("Change")) && owner != null) {
            return fail(1, "This " + (phone ? "phone number" : "e-mail") + " is already registered");
        }
        r.state.sendCode(type, target);
        return ok(m("countDown", 60, "isMember", owner != null ? 1 : 0));
    }

    private static Object verifyCode(Req r) {
        boolean phone = r.key.contains("phone");
        String target = phone ? phoneTarget(r) : r.p("email").trim();
        if (!r.state.checkCode(r.has("VCodeType") ? r.p("VCodeType") : "RetrievePasswordVCode", target, r.p("code"))) {
            return fail(1, "The verification code is incorrect");
        }
        return ok(null);
    }

    private static Object resetWithCode(Req r) {
        boolean phone = r.key.contains("sms");
        String target = phone ? phoneTarget(r) : r.p("email").trim();
        String type = r.has("VCodeType") ? r.p("VCodeType") : "RetrievePasswordVCode";
        if (!r.state.checkCode(type, target, r.p("code"))) {
            return fail(1, "The verification code is incorrect");
        }
        Member mem = phone ? byPhone(r.state, r.p("area"), r.p("phone")) : byAccount(r.state, target);
        if (mem == null) {
            return fail(1, "Account not found");
        }
        if (!r.has("password")) {
            return fail(1, "Please enter the new password");
        }
        mem.password = r.p("password");
        r.state.sentCodes.remove(type + "|" + target.toLowerCase());
        return ok(null);
    }

    private static Object resetByMail(Req r) {
        Member mem = byAccount(r.state, r.p("email"));
        if (mem == null || !mem.email.equalsIgnoreCase(r.p("email").trim())) {
            return Json.e2(false, "No account uses this e-mail", null);
        }
        r.state.sendCode("ReSetPwdEmail", mem.email);
        return Json.e2(true, "A reset link has been sent to " + mem.email, null);
    }

    private static Object cancel(Req r) {
        Member mem = r.member();
        if (mem == null) {
            return fail(1, "Please log in");
        }
        if (r.has("phoneVCode") && !r.state.checkCode("LoginOff", phoneTarget(r), r.p("phoneVCode"))) {
            return fail(1, "The verification code is incorrect");
        }
        if (!App.ordersOf(r, mem).isEmpty()) {
            return fail(220112, "The account has orders and cannot be cancelled");
        }
        mem.deleted = true;
        r.state.tokens.values().removeIf(mem.memberId::equals);
        return ok(null);
    }

    private static Object info(Req r) {
        Member mem = r.authed();
        if (mem == null) {
            return fail(1, "Please log in");
        }
        List<Map<String, Object>> subs = new ArrayList<>();
        for (String s : new String[]{"E-mail", "SMS"}) {
            subs.add(m("name", s, "isSelected", "1".equals(mem.extra.get("subscription_" + s)) ? 1 : 0));
        }
        return ok(m("memberName", mem.memberName, "lastName", mem.lastName, "loginName", mem.loginName, "email", mem.email,
                "phone", mem.phone, "areaCode", mem.areaCode, "fixedPhone", "", "fax", mem.fax,
                // the app shows these as they come, and saves them by their numbers: answered as names
                "sex", word(r, mem.sex, "Male", "Female"), "salutation", word(r, mem.salutation, "Mr", "Ms", "Mrs"),
                "birthday", mem.birthday, "country", name(r.state.arr("countries"), mem.country),
                "industry", name(r.state.arr("industries"), mem.industry),
                "address", mem.address, "city", mem.city, "zipCode", mem.zipCode, "pickUpMethod", mem.pickUpMethod,
                "headerUrl", mem.headerUrl, "memberNo", "M" + mem.memberId, "memberCardNo", "C" + mem.memberId,
                "membershipLevel", level(mem), "integral", mem.integral, "memberFreezeDate", "", "memberFreezeText", "",
                "invalidstartdate", "", "invalidenddate", "", "referrer", mem.referrer, "autoLoginUrl", "@/html/autologin/" + mem.memberId,
                "subscription", subs, "dynamicProp", new ArrayList<>()));
    }

    /** A choice saved by its number (1, 2, ...): the word for it in the request's language. */
    private static String word(Req r, String number, String... keys) {
        int i = number.matches("\\d+") ? Integer.parseInt(number) - 1 : -1;
        if (i < 0 || i >= keys.length) {
            return number;
        }
        Object[] text = r.state.translations.get(keys[i]);
        return r.state.languageTexts.getOrDefault(r.p("langflag"), java.util.Collections.emptyMap())
                .getOrDefault(keys[i], text == null ? keys[i] : (String) text[0]);
    }

    /** The name of the entry with this id in one of the server's lists (countries, industries). */
    private static String name(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (Json.s(e.getAsJsonObject(), "id").equals(id)) {
                return Json.s(e.getAsJsonObject(), "name");
            }
        }
        return id;
    }

    static String level(Member mem) {
        return mem.integral >= 1000 ? "Gold" : mem.integral >= 300 ? "Silver" : "Member";
    }

    /** UpdateInfoV7 / UpdateSexV6 / UpdateHeaderImgV5 / SupplementInfoV5: sets the fields sent. */
    private static Object update(Req r) {
        Member mem = r.key.endsWith("v7") || r.key.endsWith("updatesexv6") ? r.authed() : r.member();
        if (mem == null) {
            return fail(1, "Please log in");
        }
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            String k = e.getKey();
            String v = e.getValue() == null ? "" : e.getValue();
            if (BASE.contains(k.toLowerCase(Locale.ROOT))) {
                continue;
            }
            switch (k) {
                case "birthday": mem.birthday = v; break;
                case "country": mem.country = v; break;
                case "industry": mem.industry = v; break;
                case "salutation": mem.salutation = v; break;
                case "sex": mem.sex = v; break;
                case "pickUpMethod": mem.pickUpMethod = v; break;
                case "memberName": mem.memberName = v; break;
                case "lastName": mem.lastName = v; break;
                case "fax": mem.fax = v; break;
                case "address": mem.address = v; break;
                case "city": mem.city = v; break;
                case "zipCode": mem.zipCode = v; break;
                case "headerUrl": mem.headerUrl = v; break;
                case "loginName":
                case "userName":
                    Member other = byAccount(r.state, v);
                    if (other != null && other != mem) {
                        return fail(1, "This login name is already registered");
                    }
                    mem.loginName = v;
                    break;
                default: mem.extra.put(k, v);
            }
        }
        return ok(null);
    }

    private static Object changePassword(Req r) {
        Member mem = r.key.endsWith("v7") ? r.authed() : r.member();
        if (mem == null) {
            return fail(1, "Please log in");
        }
        String next = r.has("newPassword") ? r.p("newPassword") : r.p("password");
        if (next.isEmpty()) {
            return fail(1, "Please enter the new password");
        }
        if (!mem.password.isEmpty() && r.key.endsWith("v7") && !mem.password.equals(r.p("oldPassword"))) {
            return fail(1, "The old password is incorrect");
        }
        mem.password = next;
        mem.firstLogin = false;
        return ok(null);
    }

    /** Bind*: with a ChangePhone/ChangeEmail code (verified); Update*: without verification. */
    private static Object bind(Req r) {
        Member mem = r.member();
        if (mem == null) {
            return fail(1, "Please log in");
        }
        boolean phone = r.key.contains("phone");
        boolean verify = r.key.contains("bind");
        String target = phone ? phoneTarget(r) : r.p("email").trim();
        if (phone ? r.p("phone").trim().isEmpty() : target.isEmpty()) {
            return fail(1, phone ? "Please enter the phone number" : "Please enter the e-mail");
        }
        if (verify && !r.state.checkCode(r.has("VCodeType") ? r.p("VCodeType") : phone ? "ChangePhoneVCode" : "ChangeEmailVCode",
                target, r.p("code"))) {
            return fail(1, "The verification code is incorrect");
        }
        Member other = phone ? byPhone(r.state, r.p("area"), r.p("phone")) : byAccount(r.state, target);
        if (other != null && other != mem) {
            return fail(1, "This " + (phone ? "phone number" : "e-mail") + " is used by another account");
        }
        if (phone) {
            mem.areaCode = r.p("area").replace("+", "");
            mem.phone = r.p("phone").trim();
            mem.phoneVerified = verify;
        } else {
            mem.email = target;
            mem.emailVerified = verify;
        }
        return ok(null);
    }

    private static Object safe(Req r) {
        Member mem = r.authed();
        if (mem == null) {
            return fail(1, "Please log in");
        }
        List<Map<String, Object>> third = new ArrayList<>();
        for (String p : new String[]{"FACEBOOK", "GOOGLE", "WECHAT"}) {
            third.add(m("platName", p, "bind", p.equals(mem.thirdPlatform) ? 1 : 0));
        }
        return ok(m("loginName", mem.loginName, "hasPassword", mem.password.isEmpty() ? 0 : 1,
                "phoneSet", m("phone", mem.phone, "smsVerify", mem.phoneVerified ? 1 : 0),
                "emailSet", m("email", mem.email, "emailVerify", mem.emailVerified ? 1 : 0), "third", third));
    }

    private static Object card(Req r) {
        Member mem = r.authed();
        if (mem == null) {
            return fail(1, "Please log in");
        }
        long coupons = mem.coupons.stream().filter(c -> !c.used && Extras.usable(r.state, c)).count();
        return ok(m("imagePath", Json.s(r.state.obj("memberTypeImage"), "imagePath"), "memberLevel", level(mem),
                "integral", String.valueOf(mem.integral), "couponNumber", String.valueOf(coupons),
                "memberFreezeDate", "", "memberFreezeText", ""));
    }

    // ---------------------------------------------------------------- addresses

    static String areaName(JsonArray tree, String id) {
        for (JsonElement e : tree) {
            JsonObject o = e.getAsJsonObject();
            if (Json.s(o, "id").equals(id)) {
                return Json.s(o, "name");
            }
            String n = o.has("child") ? areaName(o.getAsJsonArray("child"), id) : "";
            if (!n.isEmpty()) {
                return n;
            }
        }
        return "";
    }

    static Map<String, Object> addressRow(State st, Address a) {
        Map<String, Object> row = m("addressId", a.addressId, "receiverName", a.receiverName, "receiverPhone", a.receiverPhone,
                "phoneArea", a.phoneArea, "salutation", a.salutation, "isDefault", a.isDefault ? 1 : 0);
        for (int i = 0; i < 5; i++) {
            row.put("address" + (i + 1), a.areaIds[i]);
            row.put("address" + (i + 1) + "Name", areaName(st.arr("addressAreas"), a.areaIds[i]));
        }
        row.put("addressDetail", a.addressDetail);
        return row;
    }

    /** "Central, Central and Western, Hong Kong Island, <detail>" */
    static String addressText(State st, Address a) {
        StringBuilder b = new StringBuilder(a.addressDetail);
        for (String id : a.areaIds) {
            String n = areaName(st.arr("addressAreas"), id);
            if (!n.isEmpty()) {
                b.append(", ").append(n);
            }
        }
        return b.toString();
    }

    private static Object addresses(Req r) {
        Member mem = r.authed();
        List<Map<String, Object>> rows = new ArrayList<>();
        if (mem != null) {
            for (Address a : mem.addresses) {
                rows.add(addressRow(r.state, a));
            }
        }
        return ok(rows);
    }

    private static Object saveAddress(Req r) {
        Member mem = r.authed();
        if (mem == null) {
            return fail(1, "Please log in");
        }
        Address a = null;
        if (r.has("addressid")) {
            for (Address x : mem.addresses) {
                if (String.valueOf(x.addressId).equals(r.p("addressid"))) {
                    a = x;
                }
            }
            if (a == null) {
                return fail(1, "Address not found");
            }
        }
        if (r.p("receivename").trim().isEmpty() || r.p("receivephone").trim().isEmpty() || r.p("addressdetail").trim().isEmpty()) {
            return fail(1, "Please fill in the name, phone and address");
        }
        if (a == null) {
            a = new Address();
            a.addressId = r.state.nextId++;
            mem.addresses.add(a);
        }
        a.receiverName = r.p("receivename").trim();
        a.receiverPhone = r.p("receivephone").trim();
        a.phoneArea = r.p("phoneArea");
        if (r.has("salutation")) {
            a.salutation = r.p("salutation");
        }
        for (int i = 0; i < 5; i++) {
            a.areaIds[i] = r.p("address" + (i + 1));
        }
        a.addressDetail = r.p("addressdetail").trim();
        boolean def = "true".equalsIgnoreCase(r.p("isdefault")) || "1".equals(r.p("isdefault")) || mem.addresses.size() == 1;
        if (def) {
            for (Address x : mem.addresses) {
                x.isDefault = false;
            }
        }
        a.isDefault = def || a.isDefault && !r.has("isdefault");
        return ok(m("addressId", a.addressId));
    }

    private static Object deleteAddress(Req r) {
        Member mem = r.member();
        if (mem == null) {
            return Json.e2(false, "Please log in", null);
        }
        List<Integer> ids = Catalogue.ids(r.p("addressIds"), "addressId");
        boolean removed = mem.addresses.removeIf(a -> ids.contains(a.addressId));
        if (removed && !mem.addresses.isEmpty() && mem.addresses.stream().noneMatch(a -> a.isDefault)) {
            mem.addresses.get(0).isDefault = true;
        }
        return removed ? Json.e2(true, "", null) : Json.e2(false, "Address not found", null);
    }

    private static Object areas(Req r) {
        String parent = r.p("parentId").trim();
        JsonArray level = r.state.arr("addressAreas");
        if (!parent.isEmpty() && !"0".equals(parent)) {
            level = children(level, parent);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : level) {
            rows.add(m("FreightAreaID", Json.i(e.getAsJsonObject(), "id", 0), "Name", Json.s(e.getAsJsonObject(), "name")));
        }
        return Json.e2(true, "", rows);
    }

    private static JsonArray children(JsonArray tree, String id) {
        for (JsonElement e : tree) {
            JsonObject o = e.getAsJsonObject();
            if (Json.s(o, "id").equals(id)) {
                return o.has("child") ? o.getAsJsonArray("child") : new JsonArray();
            }
            if (o.has("child")) {
                JsonArray c = children(o.getAsJsonArray("child"), id);
                if (c.size() > 0) {
                    return c;
                }
            }
        }
        return new JsonArray();
    }
}
