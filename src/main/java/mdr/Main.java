package mdr;

//Runs the shared Application instance.
public class Main{

    //Current Application.
    private static Application app;

    static{
        // Created once, when the class loads; every new Main runs this same instance.
        app = new Application();
    }

    public Main(){
        app.run();
    }

    public static Application getCurrApp(){
        return app;
    }


}
