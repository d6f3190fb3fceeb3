/*
 * Looks up an active user (ativo = '1') by login and by the Biblioteca.md5String result of the
 * typed password compared with the stored senha. It returns that Usuarios, or null when no row or
 * several rows match or any step fails.
 */
package controle;

import javax.persistence.TypedQuery;

import modelo.Usuarios;

import util.Biblioteca;

public class LoginControle extends ControleGenerico{
    
    public Usuarios login(String usuario, String senha){
        try {
            abreConexao();
            String senhaMd5 = Biblioteca.md5String(senha);
            String sql = "FROM Usuarios u WHERE u.ativo = '1' AND u.login = :usuario AND u.senha = :senha";
            TypedQuery<Usuarios> query = em.createQuery(sql,Usuarios.class);
            query.setParameter("usuario",usuario);
            query.setParameter("senha",senhaMd5);

            Usuarios retorno = query.getSingleResult();
            fechaConexao();
            return retorno;
       
        } catch (Exception ex) {
            ex.printStackTrace();
            fechaConexao();
            return null;
        }
    }
}
