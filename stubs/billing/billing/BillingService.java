// Stand-in for the billing service, which is not rebuilt here: it charges nothing.
// It answers a payment request at once with the broadcast that the app's PaymentStatusReceiver
// reads, sent under the permission the app names. Its answer is unpaid (billing_status 0);
// only a test's own call to answerWith changes it.
package billing;

import android.content.Context;
import android.content.Intent;

public final class BillingService {
    public static final String ACTION_PAYMENT_STATUS = "billing.intent.action.PAYMENT_STATUS";

    private static int answer = 0;

    private BillingService() {
    }

    public static void answerWith(int billingStatus) {
        answer = billingStatus;
    }

    public static void requestPayment(Context context, String productName, String permission) {
        Intent status = new Intent(ACTION_PAYMENT_STATUS);
        status.setPackage(context.getPackageName());
        status.putExtra("billing_status", answer);
        status.putExtra("product_name", productName);
        context.sendBroadcast(status, permission);
    }
}
