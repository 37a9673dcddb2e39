/*
 * Parses a dotted four-part numeric version and compares it with another one.
 */
package si.valrinia.next.mobile.common.misc;

public class BackendVersion {

	int major;
	int minor;
	int build;
	int revision;

	/**
	 * Needs at least four integer parts or it throws, and any extra parts are ignored.
	 */
	public BackendVersion(String versionString) {
		String[] split = versionString.split("[.]");
		major = Integer.parseInt(split[0]);
		minor = Integer.parseInt(split[1]);
		build = Integer.parseInt(split[2]);
		revision = Integer.parseInt(split[3]);
	}

	/**
	 * The first differing part decides, compared as numbers, so a part of 10 beats 3, and all
	 * parts equal returns true.
	 */
	public boolean IsGreaterOrEquals(String versionStr) {
		BackendVersion bv = new BackendVersion(versionStr);
		if (major > bv.major)
			return true;
		if (major < bv.major)
			return false;
		if (minor > bv.minor)
			return true;
		if (minor < bv.minor)
			return false;
		if (build > bv.build)
			return true;
		if (build < bv.build)
			return false;
		if (revision > bv.revision)
			return true;
		if (revision < bv.revision)
			return false;

		return true;
	}

}
