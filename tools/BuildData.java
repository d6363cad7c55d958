import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.sg.db.util.EntityHandle;
import com.sg.db.util.EntityMapper;
import com.sg.db.util.MapperManager;
import com.sg.jalriro.db.cache.UserSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds src/main/assets/static.dat (the static tables, the Map that DataManager.setSystemCache takes) and
 * src/main/assets/role.dat (the new player's UserSession) from the plain-text tables in tools/data/static and
 * tools/data/role: one file per table (file name = table name of the entity mapping), '#' lines are comments, the
 * first other line names the columns, each further line is a row of tab-separated values. Entities are filled by
 * column through the project's mapping (EntityMapper.setProperty); a table is kept in the container its mapping
 * names (map by its key column, list, or the single entity). Run from the repository root, see README.
 */
public class BuildData {

	public static void main(String[] args) throws Exception {
		Gdx.files = new HeadlessFiles();
		write(new File("src/main/assets/static.dat"), load(new File("tools/data/static")));
		UserSession session = new UserSession();
		session.setEntitys(load(new File("tools/data/role")));
		write(new File("src/main/assets/role.dat"), session);
	}

	private static Map<Class<? extends EntityHandle>, Object> load(File dir) throws Exception {
		Map<Class<? extends EntityHandle>, Object> tables = new HashMap<Class<? extends EntityHandle>, Object>();
		File[] files = dir.listFiles();
		// Sorting fixes the load order, which listFiles leaves unspecified.
		Arrays.sort(files);
		for (File file : files) {
			// The table name is the file name before its last dot, so a file without a dot fails
			// here.
			String table = file.getName().substring(0, file.getName().lastIndexOf('.'));
			EntityMapper mapper = MapperManager.getMapperAsTable(table);
			List<EntityHandle> rows = new ArrayList<EntityHandle>();
			String[] columns = null;
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
				if (line.startsWith("#") || line.trim().isEmpty()) {
					continue;
				}
				// The -1 limit keeps trailing empty cells, so "5\tx\t\t" gives four values rather
				// than two and values[i] exists for every column.
				String[] values = line.split("\t", -1);
				if (columns == null) {
					columns = values;
					continue;
				}
				EntityHandle entity = (EntityHandle) mapper.getEntityClass().getDeclaredConstructor().newInstance();
				// A row with fewer cells than the header throws here; extra cells are ignored.
				for (int i = 0; i < columns.length; i++) {
					mapper.setProperty(columns[i], entity, value(mapper.getPropertyType(columns[i]), values[i]));
				}
				rows.add(entity);
			}
			Object container;
			if (!mapper.hasContainer()) {
				if (rows.size() != 1) {
					throw new IllegalStateException(table + ": a single entity needs one row");
				}
				container = rows.get(0);
			} else if (mapper.isMapContainer()) {
				Map<Object, EntityHandle> map = new HashMap<Object, EntityHandle>();
				for (EntityHandle row : rows) {
					// Rows with the same key value replace earlier ones, so the last row in the
					// file wins.
					map.put(mapper.getkeyColumnValue(row), row);
				}
				container = map;
			} else {
				container = rows;
			}
			tables.put(mapper.getEntityClass(), container);
			System.out.println(table + ": " + rows.size());
		}
		return tables;
	}

	private static Object value(Class<?> type, String text) throws Exception {
		if (type == String.class) {
			return text;
		}
		// An empty cell becomes null for every type except String, which keeps the empty text.
		if (text.isEmpty()) {
			return null;
		}
		if (type == java.util.Date.class) {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
		}
		if (type == long.class || type == Long.class) {
			return Long.valueOf(text);
		}
		if (type == boolean.class || type == Boolean.class) {
			return Boolean.valueOf(text);
		}
		// Any type not matched above is parsed as an Integer.
		return Integer.valueOf(text);
	}

	private static void write(File file, Object object) throws Exception {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(object);
		}
		System.out.println("wrote " + file);
	}
}
