package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Parses an integer value.
 */
public class IntegerParser implements ValueParser<Integer> {
    public static final IntegerParser INSTANCE = new IntegerParser();

    private IntegerParser() {
    }

    @Override
    public Integer parse(JsonReader reader, float scale) throws IOException {
        // Scale is applied before rounding: 2.4 at scale 2 gives 5.
        return Math.round(JsonValues.readNumber(reader) * scale);
    }
}
