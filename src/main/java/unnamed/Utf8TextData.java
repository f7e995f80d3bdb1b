package unnamed;

public final class Utf8TextData extends TypedPayload {

    public final String text;

    public Utf8TextData(String text) {
        this.text = text;
    }

    @Override
    public void encode() throws Exception {
        type = 1;
        data = this.text.getBytes("UTF-8");
        // The length counts UTF-8 bytes, not characters, and is cast to a byte.
        length = (byte) data.length;
    }

}
