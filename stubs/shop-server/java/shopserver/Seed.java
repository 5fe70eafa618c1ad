// Stand-in for the shop backend (see ShopServer): loads the seed data file.
package shopserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Reads shop-seed.json from a path, or /shop-seed.json on the class path when path is null. */
final class Seed {

    private Seed() {
    }

    static JsonObject load(String path) throws IOException {
        InputStream in = path != null ? Files.newInputStream(Paths.get(path))
                : Seed.class.getResourceAsStream("/shop-seed.json");
        if (in == null) {
            throw new IOException("shop-seed.json not found on the class path");
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }
}
