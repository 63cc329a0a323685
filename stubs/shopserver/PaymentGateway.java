// Stand-in for the shop's server: what the PayPal and card payment pages answer.
package shopserver;

/**
 * Answers a payment page: "success" pays the order, "cancel" sends the app back as cancelled, any
 * other answer leaves the order unpaid. The stand-in's own gateway always answers unpaid; a test
 * may hand another one to ShopServer.setPaymentGateway.
 */
public interface PaymentGateway {
    String answer(String method, int orderId, double amount, String currency);
}
