package mrm.client;

interface IVCILServiceClientCallback {
    int onReceivedMsg(int eventID);
}
