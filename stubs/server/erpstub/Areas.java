package erpstub;

/**
 * The functional areas of the stand-in, each registered under the path after /api/dll/.
 */
class Areas {
    static void register(ErpStub stub) {
        CoreExtrasArea.register(stub);
        CoreArea.register(stub);
        CodeListArea.register(stub);
        CumulativeArea.register(stub);
        PictureArea.register(stub);
        VPDocumentArea.register(stub);
        RegisterPostArea.register(stub);
        PosArea.register(stub);
    }
}
