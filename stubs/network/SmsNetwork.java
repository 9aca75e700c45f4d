package network;

import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.ImplementationInitialization;
import org.microemu.microedition.io.ConnectorAdapter;

/**
 * Stand-in for the phone network's SMS service: MicroEmulator's own sms connection makes no
 * message. Started with "--impl network.SmsNetwork", it serves the sms scheme; a text message
 * sent through it is kept in sent and printed on standard output, and goes nowhere else.
 */
public final class SmsNetwork extends ConnectorAdapter implements ImplementationInitialization {

    public static final Vector sent = new Vector();

    public void registerImplementation(Map parameters) {
        ImplFactory.registerGCF("sms", this);
    }

    public void notifyMIDletStart() {
    }

    public void notifyMIDletDestroyed() {
    }

    public Connection open(String name, int mode, boolean timeouts) {
        return new Link(name);
    }

    static final class Link implements MessageConnection {

        private final String address;

        Link(String address) {
            this.address = address;
        }

        public Message newMessage(String type) {
            return newMessage(type, address);
        }

        public Message newMessage(String type, String to) {
            if (!TEXT_MESSAGE.equals(type)) {
                throw new IllegalArgumentException("only text messages: " + type);
            }
            return new Text(to);
        }

        public int numberOfSegments(Message message) {
            String text = ((Text) message).getPayloadText();
            return text == null || text.length() <= 160 ? 1 : (text.length() + 152) / 153;
        }

        /**
         * Fails at once, where a real MessageConnection's receive blocks until a message arrives.
         */
        public Message receive() throws IOException {
            throw new IOException("no messages come in");
        }

        public void send(Message message) throws IOException {
            Text text = (Text) message;
            String number = text.getAddress() == null ? "" : text.getAddress().substring("sms://".length());
            if (number.length() == 0 || text.getPayloadText() == null || text.getPayloadText().length() == 0) {
                throw new IOException("a message needs a number and a text");
            }
            sent.addElement(text);
            System.out.println("SMS to " + number + ": " + text.getPayloadText());
        }

        /**
         * The listener is dropped and is never told of incoming messages, as it would be on a real
         * connection.
         */
        public void setMessageListener(MessageListener listener) {
        }

        /**
         * Closing does nothing here, so the Link stays usable, whereas a closed real connection
         * refuses further sends.
         */
        public void close() {
        }
    }

    static final class Text implements TextMessage {

        private String address;
        private String payload;
        private final Date timestamp = new Date();

        Text(String address) {
            this.address = address;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String to) {
            address = to;
        }

        public Date getTimestamp() {
            return timestamp;
        }

        public String getPayloadText() {
            return payload;
        }

        public void setPayloadText(String text) {
            payload = text;
        }
    }
}
