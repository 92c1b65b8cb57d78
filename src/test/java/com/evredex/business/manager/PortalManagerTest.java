/*
 * Checks `PortalManager`'s static state: icon URL lookup from the styles saved to a file at login,
 * and merging and removing modules. `module` builds a `PortalModule` with only id, type, name and
 * icon set, and `names` joins the module names in list order for one-line asserts. The merge and
 * removal tests replace `PortalManager.info` directly and need no login.
 */
package com.evredex.business.manager;

import android.util.SparseArray;

import com.evredex.business.JobTestBase;
import com.evredex.business.model.PortalInfo;
import com.evredex.business.model.PortalModule;
import com.evredex.business.util.AppUtils;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PortalManagerTest extends JobTestBase {

	private static PortalModule module(int id, int type, String name, int icon) {
		PortalModule m = new PortalModule();
		m.moduleId = id;
		m.moduleType = type;
		m.moduleName = name;
		m.iconId = icon;
		return m;
	}

	/**
	 * Each entry is cast, so `info.modules` must hold only `PortalModule`; an empty list gives "".
	 */
	private static String names() {
		StringBuilder sb = new StringBuilder();
		for (Object o : PortalManager.info.modules) sb.append(((PortalModule) o).moduleName).append(' ');
		return sb.toString().trim();
	}

	/** The icon styles ModuleIconTask saves at login are read back from the file when none are in memory. */
	@Test
	public void stylesFileIsReadBack() throws Exception {
		login("shop", "123456", false);
		// The file must exist after login, and its bytes are kept so it can be restored.
		File file = new File(AppUtils.application.getFilesDir(), "module_icon");
		assertTrue(file.exists());
		SparseArray<?> styles = ReflectionHelpers.getStaticField(PortalManager.class, "styleMap");
		byte[] saved = Files.readAllBytes(file.toPath());
		// A truncated JSON prefix plus a cleared in-memory `styleMap` forces the lookups to read
		// the file and fail to parse it; they must then give "" and null rather than throw.
		Files.write(file.toPath(), "{\"code\":0,".getBytes());
		styles.clear();
		assertEquals("", PortalManager.getIconUrl(module(1, 1, "a", 1)));
		assertNull(PortalManager.getStyleItems(2));
		// With the file restored, style 2 icon 3 resolves to /static/icon-2-3.png and style 1 has
		// 6 items. Icon 9 or style 3 is unknown and gives "".
		Files.write(file.toPath(), saved);
		PortalModule m = module(1, 1, "a", 3);
		m.styleId = 2;
		assertTrue(PortalManager.getIconUrl(m).endsWith("/static/icon-2-3.png"));
		assertEquals(6, PortalManager.getStyleItems(1).size());
		m.iconId = 9;
		assertEquals("", PortalManager.getIconUrl(m));
		m.styleId = 3;
		m.iconId = 1;
		assertEquals("", PortalManager.getIconUrl(m));
	}

	/** addOrUpdateModule updates the module with the same id (not its type), skips type -1 entries, else appends. */
	@Test
	public void addOrUpdateModule() {
		PortalManager.info = new PortalInfo();
		PortalManager.info.modules.addAll(Arrays.asList(module(7, -1, "draft", 1), module(8, 2, "goods", 2)));
		PortalModule edited = module(8, 5, "shop", 4);
		edited.recommended = true;
		// The merge takes name, icon and recommended from the edited module but keeps the stored
		// `moduleType` 2.
		PortalManager.addOrUpdateModule(edited);
		PortalModule goods = (PortalModule) PortalManager.info.modules.get(1);
		assertEquals("shop", goods.moduleName);
		assertEquals(4, goods.iconId);
		assertTrue(goods.recommended);
		assertEquals(2, goods.moduleType);
		// Id 7 matches only a type -1 entry, which is skipped, so "album" is appended; id 9 is new
		// and is appended too.
		PortalManager.addOrUpdateModule(module(7, 3, "album", 3));
		PortalManager.addOrUpdateModule(module(9, 4, "sale", 4));
		assertEquals("draft shop album sale", names());
	}

	/** removeModules removes the first module with each given id and ignores ids it does not hold. */
	@Test
	public void removeModules() {
		PortalManager.info = new PortalInfo();
		PortalManager.info.modules.addAll(Arrays.asList(module(1, 1, "a", 1), module(2, 2, "b", 2),
				module(2, 3, "c", 3), module(3, 4, "d", 4)));
		// For ids 2, 3 and 5: the first id 2 entry ("b") goes and "c" stays, 3 ("d") goes, and 5
		// is not held and is ignored.
		PortalManager.removeModules(new ArrayList<>(Arrays.asList(module(2, 0, null, 0), module(3, 0, null, 0), module(5, 0, null, 0))));
		assertEquals("a c", names());
	}
}
