package mrm.client;

interface IIVCPServiceClientCallback {
    int onGsensorAlarm();
}
