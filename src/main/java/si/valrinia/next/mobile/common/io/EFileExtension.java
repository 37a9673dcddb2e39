/*
 * Five file kinds, named by their usual extensions in upper case.
 */
package si.valrinia.next.mobile.common.io;

public enum EFileExtension {
    PDF,
    TXT,
    ZIP,
    JPG,
    PNG
}
