package unnamed;

import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class ShapeTrimPathParser {

    /**
     * The index order here must match the case numbers in parse, so reordering these names remaps
     * the fields.
     */
    private static JsonReader.Options NAMES = JsonReader.Options.of("s", "e", "o", "nm", "m", "hd");

    static ShapeTrimPath parse(JsonReader reader, com.airbnb.lottie.LottieComposition composition) throws IOException {
        String name = null;
        ShapeTrimPath.Type type = null;
        AnimatableValue start = null;
        AnimatableValue end = null;
        AnimatableValue offset = null;
        boolean hidden = false;

        while (reader.ጶ()) {
            // Unmatched names go to the default branch; any field that never appears stays null,
            // or false for hidden.
            switch (reader.selectName(NAMES)) {
                case 0:
                    start = AnimatableValueParser.parseValue(reader, composition, false);
                    break;
                case 1:
                    end = AnimatableValueParser.parseValue(reader, composition, false);
                    break;
                case 2:
                    offset = AnimatableValueParser.parseValue(reader, composition, false);
                    break;
                case 3:
                    name = reader.થ();
                    break;
                case 4:
                    type = ShapeTrimPath.Type.forId(reader.ڽ());
                    break;
                case 5:
                    hidden = reader.ख़();
                    break;
                default:
                    reader.ᑰ();
            }
        }
        // Fields absent from the JSON reach the constructor as null.
        return new ShapeTrimPath(name, type, start, end, offset, hidden);
    }
}
