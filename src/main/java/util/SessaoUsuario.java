package util;

import controle.LoginControle;
import controle.SincronizarApiDominioControle;
import controle.SincronizarAppXmlControle;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import modelo.Cache;
import modelo.Empresa;
import modelo.MenuTipoUsuarios;
import modelo.OpcoesSistema;
import modelo.Sistema;
import modelo.Usuarios;

/**
 * Holds the session state in static fields, shared by the whole application.
 */
public class SessaoUsuario {
    public static Usuarios usuario;
    public static List<MenuTipoUsuarios> menuTipoUsuarios;
    public static Empresa empresa;
    public static OpcoesSistema opcoesSistema;    
    public static Sistema sistema;
    public static Cache cache;
    
    //Controla as configurações da tela
    public static Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    
    //Dados do certificado digital
    public static br.com.ctisistemas.core.util.CertificadoUtil certificado;
    
    //Timers da sincronização automatica, iniciados uma vez por execução
    private static Timer timerAppXml;
    private static Timer timerDominioXml;
    
     /**
     * Iniciando tarefa de sincronização automatica do AppXml.
     */
    public static void sincronizarAppXmlAutomatico(){
        // Agenda para ser executado após 5 minutos e de 30 em 30 minutos
        int delay = Biblioteca.minutoParaMilissegundo(5);
        int interval = Biblioteca.minutoParaMilissegundo(30);
 
        // Only the first call creates the Timer thread, so logging in again does not add another
        // sync per period. Timer threads are not daemons and keep the JVM alive.
        if (timerAppXml != null) {
            return;
        }
        timerAppXml = new Timer();
        // At fixed rate, late runs are made up in a burst. An exception thrown from run ends the
        // Timer thread and stops all later runs.
        timerAppXml.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {               
                SincronizarAppXmlControle.getInstance().executarSincronizacao();
            }
        }, delay, interval);
    }
    
    /**
     * Iniciando tarefa de sincronização automatica da Dominio Web.
     */
    public static void sincronizarDominioXmlAutomatico(){
        // Agenda para ser executado após 10 minutos e de 30 em 30 minutos
        int delay = Biblioteca.minutoParaMilissegundo(10);
        int interval = Biblioteca.minutoParaMilissegundo(30);
 
        if (timerDominioXml != null) {
            return;
        }
        timerDominioXml = new Timer();
        timerDominioXml.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {               
                SincronizarApiDominioControle.getInstance().executarSincronizacao();
            }
        }, delay, interval);
    }
    
    /**
     * Returns the user only when the login succeeds with level "G" or "S". Otherwise, or on any
     * exception, it returns null.
     */
    public static Usuarios autenticaGerenteSupervisor(String login, String senha)
    {
        // This local variable hides the static session user, so checking a supervisor never
        // changes who is logged in.
        Usuarios usuario = null;
        try {
            LoginControle controle = new LoginControle();
            usuario = controle.login(login, senha);
            
            if(usuario != null && (usuario.getNivelAutorizacao().toString().equals("G") || usuario.getNivelAutorizacao().toString().equals("S")))
            {
                return usuario;           
            }
            
            return null;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
