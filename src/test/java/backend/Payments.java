package backend;

/** What only the tests may do to the stand-in's payments: pay an order, as the pay channel's side would. */
public final class Payments {

    private Payments() {
    }

    public static void markPaid(Backend backend, String orderNo) {
        backend.markPaid(orderNo);
    }
}
