// Stand-in for the shop's server: the payment gateway it uses, which never takes a payment.
package shopserver;

/**
 * No payment provider can be reached here, so every PayPal or card page ends unpaid.
 */
class UnpaidGateway implements PaymentGateway {
    @Override
    public String answer(String method, int orderId, double amount, String currency) {
        return "failed";
    }
}
