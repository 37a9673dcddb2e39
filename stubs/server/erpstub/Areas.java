package erpstub;

/**
 * The functional areas of the stand-in, each registered under the path after /api/dll/.
 */
class Areas {
    static void register(ErpStub stub) {
        CoreArea.register(stub);
    }
}
