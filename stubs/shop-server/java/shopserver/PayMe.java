// Stand-in for the HSBC PayMe API (an outside payment service, not rebuilt), served beside the shop
// server replacement: the app reaches it through PropertyUtils.getPayUrl when shop.server is set.
// It issues tokens for the shop's client credentials, takes payment requests and answers their
// status: unpaid (PR001) until test code sets the request's paid field (PR005).
package shopserver;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

import shopserver.ShopServer.Req;

import static shopserver.Json.m;

final class PayMe {

    static final String CLIENT_ID = "payme-client-766";
    static final String CLIENT_SECRET = "payme-secret-766";

    private PayMe() {
    }

    static void register(ShopServer s) {
        s.on(PayMe::token, "oauth2/token");
        s.on(PayMe::create, "payments/paymentrequests");
        s.on(PayMe::query, "payments/paymentrequests/*");
    }

    private static Object error(String code, String message) {
        return m("errors", java.util.Collections.singletonList(m("errorCode", code, "errorDescription", message)),
                "message", message);
    }

    private static boolean authorised(Req r) {
        String t = r.auth == null ? "" : r.auth.trim();
        return t.regionMatches(true, 0, "Bearer ", 0, 7) && r.state.paymeTokens.contains(t.substring(7).trim());
    }

    private static Object token(Req r) {
        if (!CLIENT_ID.equals(r.p("client_id")) || !CLIENT_SECRET.equals(r.p("client_secret"))) {
            return error("EA001", "Invalid client credentials");
        }
        String t = java.util.UUID.randomUUID().toString().replace("-", "");
        r.state.paymeTokens.add(t);
        // expiresOn is only reported here. The token stays in paymeTokens and authorised never
        // checks its age, whereas the real PayMe API rejects an access token once it has expired.
        return m("accessToken", t, "tokenType", "Bearer", "expiresOn", Instant.now().plus(1, ChronoUnit.HOURS).toString());
    }

    private static Object create(Req r) {
        if (!authorised(r)) {
            return error("EA002", "Unauthorized");
        }
        State.PayMeRequest q = new State.PayMeRequest();
        q.paymentRequestId = "PR" + r.state.nextId++;
        q.totalAmount = r.p("totalAmount");
        q.currencyCode = r.p("currencyCode");
        q.merchantOrderId = r.json != null && r.json.has("merchantData") && r.json.get("merchantData").isJsonObject()
                ? Json.s(r.json.getAsJsonObject("merchantData"), "orderId") : "";
        q.createdTime = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
        r.state.paymeRequests.add(q);
        // effectiveDuration is only echoed back, so a request here never lapses, whereas a real
        // PayMe payment request expires once that duration runs out.
        return m("paymentRequestId", q.paymentRequestId, "totalAmount", q.totalAmount, "currencyCode", q.currencyCode,
                "createdTime", q.createdTime, "effectiveDuration", r.i("effectiveDuration", 30), "statusCode", "PR001",
                "webLink", "https://sandbox.payme.hsbc.com.hk/pay/" + q.paymentRequestId,
                "appSuccessCallback", r.p("appSuccessCallback"), "appFailCallback", r.p("appFailCallback"));
    }

    private static Object query(Req r) {
        if (!authorised(r)) {
            return error("EA002", "Unauthorized");
        }
        String id = r.segs[r.segs.length - 1];
        for (State.PayMeRequest q : r.state.paymeRequests) {
            if (q.paymentRequestId.equals(id)) {
                return m("paymentRequestId", id, "totalAmount", q.totalAmount, "currencyCode", q.currencyCode,
                        "createdTime", q.createdTime, "statusCode", q.paid ? "PR005" : "PR001",
                        "statusDescription", q.paid ? "Payment Request Completed" : "Request for Payment Initiated",
                        "transactions", q.paid ? java.util.Collections.singletonList(m("transactionId", "T" + id,
                                "transactionTime", q.createdTime)) : new java.util.ArrayList<>());
            }
        }
        return error("EA404", "Payment request not found");
    }
}
