package unnamed;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.OptionalLong;

/**
 * Serializer and deserializer for Optional, OptionalInt, OptionalLong and OptionalDouble. Any
 * other type given to write throws JSONException.
 */
public class OptionalCodec implements ObjectSerializer, OptionalSupport {

    public static OptionalCodec INSTANCE = new OptionalCodec();


    @Override
    @SuppressWarnings("Optional")
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        // A null object and an empty primitive optional take the same call.
        if (object == null) {
            serializer.ࡏ();
            return;
        }
        if (object instanceof Optional) {
            Optional optional = (Optional) object;
            Object target = null;
            // An empty Optional passes null to the same call a present one uses, so the two differ
            // only in the value handed over.
            if (optional.isPresent()) {
                target = optional.get();
            }
            serializer.ल(target);
            return;
        }

        if (object instanceof OptionalDouble) {
            OptionalDouble optional = (OptionalDouble) object;
            if (optional.isPresent()) {
                double value = optional.getAsDouble();
                serializer.ल(value);
            } else {
                serializer.ࡏ();
            }
            return;
        }

        if (object instanceof OptionalInt) {
            OptionalInt optional = (OptionalInt) object;
            if (optional.isPresent()) {
                int value = ((OptionalInt) object).getAsInt();
                serializer.ټ.ಒ(value);
            } else {
                serializer.ࡏ();
            }
            return;
        }

        if (object instanceof OptionalLong) {
            OptionalLong optional = (OptionalLong) object;
            if (optional.isPresent()) {
                long value = ((OptionalLong) object).getAsLong();
                serializer.ټ.ᕅ(value);
            } else {
                serializer.ࡏ();
            }
            return;
        }

        // Reached by any object that is none of the four optional types.
        throw new JSONException("not support optional : " + object.getClass());
    }

    @SuppressWarnings({"unchecked", "Optional"})
    @Override
    public <T> T deserialize(DefaultJSONParser parser, Type type, Object fieldName) {
        // Types are compared by identity, so only the exact primitive optional classes take these
        // branches. A parameterized Optional<T> falls through to the generic path below.
        if (type == OptionalInt.class) {
            // The value is read as its boxed type and converted. A null result becomes an empty
            // optional rather than failing on unboxing.
            Integer intValue = ValueUtils.toInteger(parser.གྷ(Integer.class));

            if (intValue == null) {
                return (T) OptionalInt.empty();
            }

            return (T) OptionalInt.of(intValue);
        }

        if (type == OptionalLong.class) {
            Long longValue = ValueUtils.toLong(parser.གྷ(Long.class));

            if (longValue == null) {
                return (T) OptionalLong.empty();
            }

            return (T) OptionalLong.of(longValue);
        }

        if (type == OptionalDouble.class) {
            Double doubleValue = ValueUtils.toDouble(parser.གྷ(Double.class));

            if (doubleValue == null) {
                return (T) OptionalDouble.empty();
            }

            return (T) OptionalDouble.of(doubleValue);
        }

        // The element type comes from ValueUtils.resolveType. A null read yields Optional.empty(),
        // so Optional.of below never receives null.
        Type itemType = ValueUtils.resolveType(type);
        Object value = parser.ल(itemType);

        if (value == null) {
            return (T) Optional.empty();
        }

        return (T) Optional.of(value);
    }

    @Override
    public int getFastMatchToken() {
        return 12;
    }
}
