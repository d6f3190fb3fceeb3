/*
 * Sets up JPA over Firebird once per class load, then gives each JPAUtil instance one
 * EntityManager with its own transaction. The static block reads the connection properties file,
 * builds the JDBC URL and creates the shared factory. If that setup fails, it shows an error
 * dialog and leaves factory null, so conectar will then throw. The usual call order is conectar,
 * then the caller's work, then desconectar to commit or fechar to discard.
 */
package util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.swing.JOptionPane;

public class JPAUtil {

    private EntityManager em;
    private static EntityManagerFactory factory;

    
    /**
     * Runs once, the first time the class is used; the settings file is not read again while the
     * program runs.
     */
    static 
    {
        try {
            Properties arquivoConexao = new Properties();
            arquivoConexao.load(new FileInputStream(new File(Config.ARQUIVO_CONEXAO_BD)));
            String bd = "";
            String tipo = arquivoConexao.getProperty("tipo");
            String servidor = arquivoConexao.getProperty("servidor");
            String porta = arquivoConexao.getProperty("porta");
            String usuario = arquivoConexao.getProperty("usuario");
            String senha = arquivoConexao.getProperty("senha");
            String conexao = "";
            try {
                // A file without the "conexao" key is treated as "local".
                if (arquivoConexao.getProperty("conexao") == null) {
                    conexao = "local";
                } else {
                    conexao = arquivoConexao.getProperty("conexao");
                }
            } catch (Exception e) {
            }

            // Only "rede" takes the database path from the "bd" key; any other value uses
            // CTINFE.FDB in the application's dados folder.
            if (conexao.equals("rede")) {
                bd = arquivoConexao.getProperty("bd");
            } else {
                bd = Config.DIRETORIO_APLICACAO + "dados" + Config.FILE_SEPARADOR + "CTINFE.FDB";
            }

            String url = "";
            
            url += "jdbc:firebirdsql:";
            if (tipo.equals("windows")) {
                url += "//" + servidor + ":" + porta + "/" + bd;
            } else if (tipo.equals("linux")) {
                url += servidor + "/" + porta + ":" + bd;
            }
            url += "?lc_ctype=WIN1252";
            Map cfg = new HashMap();
            cfg.put("javax.persistence.jdbc.url", url);
            cfg.put("javax.persistence.jdbc.user", usuario);
            cfg.put("javax.persistence.jdbc.password", senha);
            
            factory = Persistence.createEntityManagerFactory("PU", cfg);
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(null, "Não foi possível abrir o arquivo de configuração do banco de dados.", "Erro do sistema", JOptionPane.ERROR_MESSAGE);
        }catch(RuntimeException ex){
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao configurar o banco de dados.\n" + ex.getMessage(), "Erro do sistema", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Replaces the instance's em on each call, so close the previous one with desconectar or
     * fechar first. Returns with a transaction already begun.
     */
    public EntityManager conectar() throws Exception {
        em = factory.createEntityManager();
        em.getTransaction().begin();
        return em;
    }

    /**
     * Commits and always closes. If the commit fails, it rolls back and rethrows the same
     * exception. Does nothing if conectar was never called or em is already closed.
     */
    public void desconectar() throws Exception {
        if (em != null && em.isOpen()) {
            try {
                em.getTransaction().commit();
            } catch (Exception e) {
                em.getTransaction().rollback();
                throw e;
            } finally {
                em.close();
            }
        }
    }

    /**
     * Closes without committing, so the work done in the transaction begun by conectar is not
     * saved.
     */
    public void fechar() throws Exception {
        if (em != null && em.isOpen()) {
            em.close();
        }
    }
}
